/*
 * Orders DatedValue objects by ascending date, and any other argument type fails at the cast.
 */
package app.pelderix

import loan.calc.DatedValue
import java.util.Comparator

class ValueComparator : Comparator<Any>
{
	override fun compare(o1: Any, o2: Any): Int
	{
		val dv1 = o1 as DatedValue
		val dv2 = o2 as DatedValue

		return compareValues(dv1.date, dv2.date)
	}
}
