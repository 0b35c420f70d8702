package loan.calc

/**
 * The unit of a LoanTerm is the term unit enum.
 */
typealias Period = interest.InterestPeriod
