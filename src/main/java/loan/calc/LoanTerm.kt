package loan.calc

/**
 * A term: its length in units of period, such as 3 Year or 30 Month.
 */
data class LoanTerm(val termLength: Int, val period: Period) {
    val months: Int get() = termInDays(termLength, period) / 30
}
