
/*
 * Runs CalculateTask against a real LoanCalculatorViewModel to check how text inputs are solved
 * and written back as formatted strings, and how a bad input ends in a toast. calculate resets the
 * view model and fills a fixed one-year loan paid on the 15th, plus the fields a test gives. It
 * then runs the task to completion and returns whether it calculated; fails expects false and the
 * toast text of the given error. One view model serves every call within a test.
 */
package loan.calc

import androidx.lifecycle.MutableLiveData
import app.ui.NumberFormats
import calculation.CalculationType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CalculateTaskTest {

    /**
     * Built on the Robolectric test application; fails reads its error texts through
     * vm.resourceHelper.
     */
    private val vm = LoanCalculatorViewModel(RuntimeEnvironment.getApplication())

    /** A one-year loan issued 15-Jan-2024 (paid on the 15th) of [type] with the given fields. */
    private fun calculate(type: CalculationType, vararg fields: Pair<MutableLiveData<String>, String>): Boolean {
        vm.resetState()
        vm.issueDateInput.value = "15-Jan-2024"
        vm.loanTermInput.value = 1
        vm.calculationTypeInput.value = type
        for ((field, text) in fields) field.value = text
        // runBlocking waits for the suspending run to finish, so every value checked afterwards is
        // final.
        runBlocking { CalculateTask(vm).run() }
        // On success and on failure alike, the finished flag must equal isCalculated.
        assertEquals(vm.isCalculated, vm.calculationFinished.value)
        return vm.isCalculated
    }

    /**
     * Compares the latest toast with the message for error, so a failure that shows no toast, or
     * another one, fails the test.
     */
    private fun fails(error: CalculationError, type: CalculationType, vararg fields: Pair<MutableLiveData<String>, String>) {
        assertFalse(calculate(type, *fields))
        assertEquals(vm.resourceHelper.getMessage(error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun interestAmountGivesThePrincipalThatCostsIt() {
        // at 12 % over 12 months each unit of principal costs 0.0662 in interest
        assertTrue(calculate(CalculationType.InterestAmount, vm.interestInput to "12", vm.overpaymentInput to "662"))
        // 662 / 0.066186 ≈ 10,002.2, shown to one decimal; its annuity payment is 10,002.2 ×
        // 0.088849 ≈ 888.68.
        assertEquals("10,002.2", vm.amountInput.value)
        assertEquals("888.68", vm.paymentInput.value)
        // At 0 % no principal costs any interest, so an interest amount of 662 can never be
        // reached.
        fails(CalculationError.CannotCalculateAmount, CalculationType.InterestAmount,
            vm.interestInput to "0", vm.overpaymentInput to "662")
        // With no overpayment given there is nothing to solve the amount from.
        fails(CalculationError.InterestAmountNotValid, CalculationType.InterestAmount, vm.interestInput to "12")
        // The rate limit still holds in this mode: 1001 % is refused.
        fails(CalculationError.InterestNotValid, CalculationType.InterestAmount,
            vm.interestInput to "1001", vm.overpaymentInput to "662")
    }

    @Test
    fun purchasePriceLessDownPaymentIsFinancedAndItsInterestIsTheOverpayment() {
        assertTrue(calculate(CalculationType.PurchasePrice,
            vm.purchasePriceInput to "200000", vm.downPaymentPercentInput to "20", vm.interestInput to "12"))
        // 20 % of 200,000 is 40,000 down, leaving 160,000 financed.
        assertEquals("160,000", vm.amountInput.value)
        assertEquals("40,000", vm.downPaymentInput.value)
        val schedule = vm.paymentSchedule!!
        assertEquals(12, schedule.size)
        // Overpayment is the sum of the twelve payments less the financed 160,000; total cost is
        // the whole sum; both use the whole-number format.
        assertEquals(NumberFormats.wholeNumberFormat.format(schedule.sumOf { it.payment } - 160000), vm.overpaymentInput.value)
        assertEquals(NumberFormats.wholeNumberFormat.format(schedule.sumOf { it.payment }), vm.totalCost.value)
        // Yearly rows: one sums the payments in the issue year, the other holds the final payment
        // in the next year.
        assertEquals(listOf(20241215, 20250115), vm.yearlySchedule!!.map { it.date })

        assertTrue(calculate(CalculationType.PurchasePrice,
            vm.purchasePriceInput to "200000", vm.downPaymentInput to "50000", vm.interestInput to "12"))
        assertEquals("150,000", vm.amountInput.value)
        // 50,000 of 200,000 is 25 %, written back as the percentage.
        assertEquals("25", vm.downPaymentPercentInput.value)

        // A down payment above the purchase price is refused.
        fails(CalculationError.DownPaymentNotValid, CalculationType.PurchasePrice,
            vm.purchasePriceInput to "200000", vm.downPaymentInput to "250000", vm.interestInput to "12")
        fails(CalculationError.DownPaymentPercentNotValid, CalculationType.PurchasePrice,
            vm.purchasePriceInput to "200000", vm.downPaymentPercentInput to "150", vm.interestInput to "12")
        // all of the price paid down leaves no loan
        fails(CalculationError.DownPaymentPercentNotValid, CalculationType.PurchasePrice,
            vm.purchasePriceInput to "200000", vm.downPaymentPercentInput to "100", vm.interestInput to "12")
    }
}
