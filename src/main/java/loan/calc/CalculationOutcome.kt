/*
 * Concrete CalculationResult where each constructor sets either the calculation or the error,
 * leaving the other null.
 */
package loan.calc

class CalculationOutcome : CalculationResult {

    constructor(calculation: LoanCalculation) {
        this.calculation = calculation
    }

    constructor(error: CalculationError) {
        this.error = error
    }

    /**
     * Property initializers run before each secondary constructor body, so these nulls never
     * overwrite the value the constructor assigns.
     */
    override var calculation: LoanCalculation? = null
    override var error: CalculationError? = null
}
