/*
 * Holds an arithmetic progression from first by step. init trims last to the final value actually
 * reached, and iteration is handed to IntRangeIterator.
 */
package app.range

open class IntRange(first: Int, last: Int, step: Int) : Iterable<Int> {
    val first: Int
    val last: Int
    val step: Int

    final override fun iterator(): IntIterator = IntRangeIterator(first, last, step)

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")

        this.first = first
        // Move last onto the final element reachable from first by whole steps.
        this.last = if (step > 0) {
            // When first is not below last, last is kept: equal values give one element, and first
            // above last gives an empty range.
            if (first >= last) last else {
                // For step 3, first 0 and last 10: lastMod 1, firstMod 0 and diff 1, so last
                // becomes 9 and the elements are 0, 3, 6, 9.
                val lastMod = (last % step).let { if (it < 0) it + step else it }
                val firstMod = (first % step).let { if (it < 0) it + step else it }
                val diff = (lastMod - firstMod) % step
                val end = last - (if (diff < 0) diff + step else diff)
                end
            }
        } else {
            if (step >= 0) throw IllegalArgumentException("Step is zero.")
            if (first <= last) last else {
                val negatedStep = -step
                // For step -3, first 10 and last 0: firstMod 1, lastMod 0 and diff 1, so last
                // becomes 1 and the elements are 10, 7, 4, 1.
                val firstMod = (first % negatedStep).let { if (it < 0) it + negatedStep else it }
                val lastMod = (last % negatedStep).let { if (it < 0) it + negatedStep else it }
                val diff = (firstMod - lastMod) % negatedStep
                val end = last + (if (diff < 0) diff + negatedStep else diff)
                end
            }
        }
        this.step = step
    }
}
