/*
 * Runs one loan calculation for LoanCalculatorViewModel. It reads the entered values through the
 * view model, then solves for the chosen unknown and builds the payment schedule, both on
 * Dispatchers.Default. The results are written back in the caller's coroutine context.
 * CalculateTask.run drives the flow; the private CalculationResultTask picks a solving route by
 * calculation type and hands most of the work to LoanCalculator, and PaymentListTask wraps
 * schedule generation. The view model is the shared state: isCalculated is reset first and set
 * only after loadCalculation, and calculationStarted and calculationFinished bracket each run that
 * is not cancelled.
 */
package loan.calc

import android.app.Application
import calculation.CalculationType
import android.widget.Toast
import com.zenvorio.interestcalculator.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import kotlin.math.pow

internal class CalculateTask(private val viewModel: LoanCalculatorViewModel) {

    /**
     * Success is judged only by isCalculated, which the finally block reads to choose between a
     * toast and a silent finish.
     */
    suspend fun run() {
        // Reset first, so a run that fails anywhere below is seen as failed in the finally block.
        viewModel.isCalculated = false
        viewModel.calculationStarted.value = Unit
        // Kept as the message unless the solver returns a specific CalculationError.
        var errorMessage = viewModel.getStringResource(R.string.cannot_calculate_message)
        try {
            // Runs before buildCalculation reads the view model, so the solver sees the clamped
            // payment day.
            LoanCalculatorViewModel.clampPaymentDay(viewModel)

            // Worker: Perform calculation in background
            val resultTask = CalculationResultTask(viewModel)
            val result = withContext(Dispatchers.Default) {
                resultTask.run()
            }

            val error = result.error
            if (error == null) {
                val calculation = result.calculation
                // An outcome with neither error nor calculation leaves isCalculated false, so the
                // general message is shown.
                if (calculation != null) {
                    // Interest-amount results get no payment list, so paymentSchedule and yearlySchedule
                    // keep their previous values.
                    if (calculation.calculationType != CalculationType.InterestAmount) {
                        // Worker: Generate payment list in background
                        val paymentListTask = PaymentListTask(calculation)
                        val list = withContext(Dispatchers.Default) {
                            paymentListTask.run()
                        }

                        // Overpayment is the sum of all payments minus the loan amount
                        val amount = calculation.amount
                        if (amount != null) {
                            // Starting from the negative amount leaves the interest paid; for
                            // example, an amount of 100000 repaid in twelve payments of 8884.88
                            // (106618.56 in total) gives 6618.56.
                            var overpayment = -amount
                            for (payment in list) {
                                overpayment += payment.value
                            }
                            calculation.overpayment = overpayment
                        }

                        // UI: Update state
                        viewModel.paymentSchedule = list
                        viewModel.yearlySchedule = sumByYear(list)
                    }
                    // Loaded after the schedules are set, so the view model holds the new list by
                    // the time isCalculated turns true.
                    viewModel.loadCalculation(calculation)
                    viewModel.isCalculated = true
                }
            } else {
                // The specific error text replaces the general message for the toast in the
                // finally block.
                errorMessage = viewModel.resourceHelper.getMessage(error)
            }
        } catch (th: Exception) {
            // An exception keeps the general cannot-calculate message; a cancellation ends the run.
            if (th is CancellationException) throw th
        } finally {
            // A returned CalculationError or an exception before the result was loaded is shown.
            if (!viewModel.isCalculated && coroutineContext.isActive) {
                Toast.makeText(viewModel.getApplication<Application>(), errorMessage, Toast.LENGTH_LONG).show()
            }
            // Runs after success, error or exception, so calculationFinished always receives the final
            // isCalculated value; a cancelled run leaves it as it was.
            if (coroutineContext.isActive) viewModel.calculationFinished.value = viewModel.isCalculated
        }
    }

    /**
     * Builds the LoanCalculation from the view model and returns a CalculationOutcome. Every
     * branch assigns result, which the final non-null assertion relies on.
     */
    private class CalculationResultTask(private val viewModel: LoanCalculatorViewModel) {
        suspend fun run(): CalculationOutcome {
            val loan = viewModel.buildCalculation()
            var result: CalculationOutcome?
            var error: CalculationError? = null

            when (loan.calculationType) {
                // A purchase price is turned into the financed amount before the remaining unknown
                // is solved.
                CalculationType.PurchasePrice -> {
                    var downPayment: Double? = null
                    var downPaymentPercent: Double? = null
                    var amount: Double? = null

                    // Without a price, a set amount is read as the financed part, and
                    // applyDownPayment derives the price from it.
                    if (loan.purchasePrice == null) {
                        if (loan.amount != null) {
                            result = LoanCalculator.applyDownPayment(loan)
                        } else {
                            result = null
                        }
                    } else {
                        downPayment = loan.downPayment
                        downPaymentPercent = loan.downPaymentPercent
                        // A percent from 0 to 100 inclusive goes to the else branch; 100 percent
                        // gives an amount of 0.
                        if (!LoanCalculator.isInRange(downPaymentPercent, 100L)) {
                            if (downPaymentPercent == null) {
                                if (downPayment == null) {
                                    amount = loan.purchasePrice
                                } else if (downPayment >= 0.0 && downPayment <= loan.purchasePrice!!) {
                                    amount = loan.purchasePrice!! - downPayment
                                    downPaymentPercent = downPayment / loan.purchasePrice!! * 100
                                } else {
                                    error = CalculationError.DownPaymentNotValid
                                }
                            } else {
                                error = CalculationError.DownPaymentPercentNotValid
                            }
                        } else {
                            // For example, a price of 200000 with 25 percent gives an amount of
                            // 150000 and a down payment of 50000.
                            amount = (100.0 - downPaymentPercent!!) * loan.purchasePrice!! / 100.0
                            downPayment = loan.purchasePrice!! - amount
                        }

                        if (error == null) {
                            val updatedLoan = loan.copy(downPayment = downPayment, downPaymentPercent = downPaymentPercent, amount = amount)
                            result = CalculationOutcome(updatedLoan)
                        } else {
                            result = CalculationOutcome(error)
                        }
                    }

                    // An error outcome is returned as is and skips LoanCalculator.calculate.
                    if (result != null) {
                        if (result.error == null) {
                            result = LoanCalculator.calculate(result.calculation!!)
                        }
                    } else {
                        // Reached only when neither price nor amount is set, so calculate solves
                        // for the amount.
                        result = LoanCalculator.calculate(loan)
                    }
                }
                CalculationType.LoanAmount -> {
                    result = LoanCalculator.calculate(loan)
                }
                CalculationType.InterestAmount -> {
                    // Derives the principal that produces the entered interest total under annuity
                    // payments.
                    if (!LoanCalculator.isInRange(loan.overpayment, 1000000000000L)) {
                        result = CalculationOutcome(CalculationError.InterestAmountNotValid)
                    } else if (!LoanCalculator.isInRange(loan.interest, 1000L)) {
                        result = CalculationOutcome(CalculationError.InterestNotValid)
                    } else if (!LoanCalculator.isTermValid(loan)) {
                        result = CalculationOutcome(CalculationError.LoanTermNotValid)
                    } else {
                        val periods = loan.periodCount()
                        // Monthly rate as a fraction: 12 percent a year gives 0.01.
                        val i = loan.interest!! / 1200.0
                        val base = (1 + i).pow(periods)
                        val denominator = base - 1

                        var principal: Double? = null
                        // A zero interest rate makes base equal 1 and denominator 0, which ends in
                        // CannotCalculateAmount.
                        if (denominator != 0.0) {
                            // Total repaid equals principal times n·i·base/(base−1), so factor is
                            // interest per unit of principal. At 12 percent over 12 months it is
                            // about 0.066185, so an interest total of 6618.5 gives a principal
                            // near 100000.
                            val factor = periods * i * base / denominator - 1
                            if (factor != 0.0) {
                                principal = loan.overpayment!! / factor
                            }
                        }

                        if (principal == null) {
                            result = CalculationOutcome(CalculationError.CannotCalculateAmount)
                        } else {
                            val payment = principal.annuityPayment(loan.interest!!, periods)
                            val updatedLoan = loan.copy(amount = principal, payment = payment)
                            // The solved principal is read as the financed part, and any down
                            // payment then yields a purchase price.
                            result = LoanCalculator.applyDownPayment(updatedLoan)
                        }
                    }
                }
                else -> {
                    result = CalculationOutcome(CalculationError.CannotCalculate)
                }
            }
            return result!!
        }
    }

    /**
     * Wraps paymentList so CalculateTask can run it on Dispatchers.Default.
     */
    private class PaymentListTask(private val loan: LoanCalculation) {
        suspend fun run(): List<DatedValue> = loan.paymentList()
    }
}
