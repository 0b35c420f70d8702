package app.pelderix

import calculation.PaymentType
import interest.InterestPeriod
import loan.calc.LoanCalculation
import loan.calc.Regularity
import loan.calc.RepaymentType
import loan.calc.paymentList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class PeldeRixCalculatorTest {

    // 10000 at 12 % for 1 year, annuity 888.49 paid on the 15th from 20240215 to 20250115
    private val loan = LoanCalculation(
        amount = 10000.0, interest = 12.0, loanTerm = 1, termKind = InterestPeriod.Year,
        paymentType = PaymentType.Annuity, payment = 888.49, issueDate = 20240115, paymentDay = 15
    )

    private fun repay(type: RepaymentType, on: LoanCalculation = loan, vararg dates: Int = intArrayOf(20240601)) =
        PeldeRixCalculator.calculate(on, dates.map {
            PeldeRixData(it.toLong(), 1, PeldeRixInput(2000.0, it, type, Regularity.Once, Date()))
        })

    @Test
    fun repaymentReducesThePaymentOrTheTerm() {
        val before = loan.paymentList()
        // after the 20240515 payment 6798.42 is left; 2000 of it is repaid on 20240601
        assertEquals(6798.42, PeldeRixCalculator.getRemainingAt(20240601, before), 0.0)

        val lower = repay(RepaymentType.REDUCE_PAYMENT)
        val l = lower.repayments.single().calculation
        assertEquals(4798.42, l.remaining, 0.0)
        // the 8 payments left from 20240615 now pay off 4798.42
        assertEquals(4798.42.let { it * 0.01 / (1 - Math.pow(1.01, -8.0)) }, l.newMonthlyPayment, 0.01)
        assertEquals(888.49 - l.newMonthlyPayment, l.paymentReducedBy, 0.005)
        assertEquals(20250115, l.lastPaymentDate)
        assertEquals(0, l.loanTermReducedBy)
        assertTrue(l.overpaymentReducedBy > 0)

        val shorter = repay(RepaymentType.REDUCE_PAYMENT_PERIOD)
        val s = shorter.repayments.single().calculation
        assertEquals(888.49, s.newMonthlyPayment, 0.0)
        assertEquals(0.0, s.paymentReducedBy, 0.0)
        // 4798.42 at 888.49 a month takes 6 months: 20240615 to 20241115
        assertEquals(20241115, s.lastPaymentDate)
        assertEquals(2, s.loanTermReducedBy)
        assertTrue(s.overpaymentReducedBy > l.overpaymentReducedBy)

        val differential = loan.copy(paymentType = PaymentType.Differentiated)
        val results = listOf(lower, shorter) + RepaymentType.values().map { repay(it, differential) }
        // a second repayment is set against the schedule the first one left
        val twice = repay(RepaymentType.REDUCE_PAYMENT, loan, 20240601, 20240801)
        assertEquals(2, twice.repayments.size)
        assertTrue(twice.repayments[1].calculation.newMonthlyPayment < l.newMonthlyPayment)
        assertEquals(20250115, twice.repayments[1].calculation.lastPaymentDate)
        // on a payment day the repayment comes after that day's payment: 5977.91 - 2000 is left
        val onPaymentDay = repay(RepaymentType.REDUCE_PAYMENT, loan, 20240615)
        assertEquals(3977.91, onPaymentDay.repayments.single().calculation.remaining, 0.0)
        // a repayment after the end that an earlier one brought forward finds the loan repaid
        val late = repay(RepaymentType.REDUCE_PAYMENT_PERIOD, loan, 20240601, 20241201)
        assertEquals(shorter.paymentList, late.paymentList)
        assertEquals(PeldeRixCalculation(0.0, 0.0, 20241115, 0, 0.0, 0.0), late.repayments[1].calculation)
        for (result in results + twice + onPaymentDay) {
            val list = result.paymentList
            // in date order, the repayment counted as principal, and the loan repaid in full
            assertEquals(list.sortedBy { it.date }, list)
            assertEquals(10000.0, list.sumOf { it.principal }, 0.005)
            assertEquals(0.0, list.last().remaining, 0.0)
        }
    }
}
