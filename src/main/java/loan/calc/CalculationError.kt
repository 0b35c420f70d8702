/*
 * Lists the failure reasons a CalculationOutcome can carry in place of a LoanCalculation.
 */
package loan.calc

enum class CalculationError {
    AmountNotValid,
    CannotCalculate,
    CannotCalculateAmount,
    CannotCalculateInterest,
    CannotCalculateLoanTerm,
    CannotCalculatePayment,
    DownPaymentNotValid,
    DownPaymentPercentNotValid,
    InterestAmountNotValid,
    InterestNotValid,
    LoanTermNotValid,
    PaymentNotValid,
}
