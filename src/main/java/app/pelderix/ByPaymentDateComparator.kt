/*
 * Orders dated values by their int date, earliest first.
 */
package app.pelderix

import loan.calc.DatedValue

class ByPaymentDateComparator : Comparator<DatedValue> {
    override fun compare(o1: DatedValue, o2: DatedValue): Int {
        return o1.date.compareTo(o2.date)
    }
}
