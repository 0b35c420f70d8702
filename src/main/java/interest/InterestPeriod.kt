package interest

/**
 * The unit of a loan or deposit term. Ordinals follow the term kind spinner.
 */
enum class InterestPeriod {
    Year,
    Month,
    Week,
    Day,
}
