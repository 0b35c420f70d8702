/*
 * Orders entries newest first by comparing their date values in reverse.
 */
package app.pelderix

import java.util.Comparator

class EntryDescendingComparator : Comparator<PeldeRix> {

    override fun compare(o1: PeldeRix, o2: PeldeRix): Int {
        return o2.data.dateValue.compareTo(o1.data.dateValue)
    }

}
