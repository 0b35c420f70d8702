package loan.calc

/**
 * The unit of an InterestPeriod term is the term unit enum.
 */
typealias Period = interest.InterestPeriod
