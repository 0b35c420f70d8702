package terms

import interest.InterestPeriod

/**
 * Names of the term units from R.array.term_kind_array, in InterestPeriod order.
 */
class TermKindNames(private val names: Array<String>) {
    fun nameOf(kind: InterestPeriod): String = names[kind.ordinal]
    fun format(kind: InterestPeriod): String = nameOf(kind)
}

typealias TermKindFormatter = TermKindNames
