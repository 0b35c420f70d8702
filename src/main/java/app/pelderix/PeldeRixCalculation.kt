/*
 * What one repayment changed; loanTermReducedBy counts months, lastPaymentDate is an int date.
 */
package app.pelderix

data class PeldeRixCalculation(
    val newMonthlyPayment: Double,
    val paymentReducedBy: Double,
    val lastPaymentDate: Int,
    val loanTermReducedBy: Int,
    val overpaymentReducedBy: Double,
    val remaining: Double
)
