/*
 * Read-only pair of a nullable LoanCalculation and a nullable CalculationError.
 */
package loan.calc

interface CalculationResult {
    val calculation: LoanCalculation?
    val error: CalculationError?
}
