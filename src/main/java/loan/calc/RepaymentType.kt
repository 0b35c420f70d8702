package loan.calc

/**
 * What an early repayment reduces: the payment (stored as code 1) or the term (code 2).
 */
enum class RepaymentType {
    REDUCE_PAYMENT,
    REDUCE_PAYMENT_PERIOD,
}
