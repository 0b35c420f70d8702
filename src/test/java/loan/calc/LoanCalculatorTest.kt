
/*
 * Checks LoanCalculator and the loan helpers as plain functions, with no Android runtime. The
 * tests cover solving for the missing payment, amount, rate or term, building schedules, term and
 * day-interest conversions, down payments, and the error for each bad input. loan builds a
 * one-year annuity calculation with only the given fields; solve asserts that calculate gives no
 * error and returns its calculation, while error returns only the error.
 */
package loan.calc

import app.ui.DateRange
import calculation.CalculationType
import calculation.PaymentType
import interest.InterestPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LoanCalculatorTest {

    /**
     * A null field is the unknown that calculate solves for; term and kind default to one year.
     */
    private fun loan(
        amount: Double? = null, interest: Double? = null, term: Int? = 1,
        kind: InterestPeriod? = InterestPeriod.Year, payment: Double? = null,
        type: PaymentType = PaymentType.Annuity, issue: Int = 20240115, day: Int = 15
    ) = LoanCalculation(
        calculationType = CalculationType.LoanAmount, amount = amount, interest = interest,
        loanTerm = term, termKind = kind, paymentType = type, payment = payment,
        issueDate = issue, paymentDay = day
    )

    private fun solve(loan: LoanCalculation): LoanCalculation {
        val outcome = LoanCalculator.calculate(loan)
        assertNull(outcome.error)
        // calculation is unwrapped only after error was checked to be null.
        return outcome.calculation!!
    }

    private fun error(loan: LoanCalculation) = LoanCalculator.calculate(loan).error

    @Test
    fun annuitySolvesPaymentAmountRateAndTerm() {
        // At 1 % a month, 10,000 × 0.01 / (1 − 1.01^−12) = 888.49, rounded to cents exactly.
        assertEquals(888.49, 10000.0.annuityPayment(12.0, 12), 0.0)
        // Going back from the rounded 888.49 gives 10,000.02, the cent rounding carried through.
        assertEquals(10000.02, 12.0.annuityPrincipal(888.49, 12), 0.005)
        // At 0 % the payment is the amount split evenly: 12,000 / 12.
        assertEquals(1000.0, 12000.0.annuityPayment(0.0, 12), 0.0)

        assertEquals(888.49, solve(loan(10000.0, 12.0)).payment!!, 0.0)
        assertEquals(10000.02, solve(loan(null, 12.0, payment = 888.49)).amount!!, 0.005)
        assertEquals(12.0, solve(loan(10000.0, null, payment = 888.49)).interest!!, 0.01)
        // payment 1000 over 12 months on 11000: the search starts near 0.76 and rises to 16.38
        assertEquals(16.38, solve(loan(11000.0, null, payment = 1000.0)).interest!!, 0.01)

        // Term solved from the payment: 12 months comes back as 1 Year and 36 as 3 Years, while 30
        // months, not a whole number of years, stays in months.
        val year = solve(loan(10000.0, 12.0, null, null, 888.49))
        assertEquals(1, year.loanTerm)
        assertEquals(InterestPeriod.Year, year.termKind)
        val thirtyMonths = solve(loan(10000.0, 12.0, null, null, 10000.0.annuityPayment(12.0, 30)))
        assertEquals(30, thirtyMonths.loanTerm)
        assertEquals(InterestPeriod.Month, thirtyMonths.termKind)
        val threeYears = solve(loan(10000.0, 12.0, null, null, 10000.0.annuityPayment(12.0, 36)))
        assertEquals(3, threeYears.loanTerm)
        assertEquals(InterestPeriod.Year, threeYears.termKind)
    }

    @Test
    fun differentialSolvesPaymentAmountRateAndTerm() {
        val d = PaymentType.Differentiated
        // Differentiated: 1,000 principal a month plus 1 % of 12,000 gives a first payment of
        // 1,120.
        assertEquals(1120.0, solve(loan(12000.0, 12.0, type = d)).payment!!, 0.0)
        assertEquals(12000.0, solve(loan(null, 12.0, payment = 1120.0, type = d)).amount!!, 0.0)
        // At 0 % a payment of 1,000 over 12 months repays exactly 12,000.
        assertEquals(12000.0, solve(loan(null, 0.0, payment = 1000.0, type = d)).amount!!, 0.0)
        assertEquals(12.0, solve(loan(12000.0, null, payment = 1120.0, type = d)).interest!!, 0.0)
        val term = solve(loan(12000.0, 12.0, null, null, 1120.0, d))
        assertEquals(1, term.loanTerm)
        assertEquals(InterestPeriod.Year, term.termKind)
    }

    @Test
    fun schedulesPayTheAmountPlusTheOverpayment() {
        val annuity = solve(loan(10000.0, 12.0)).paymentList()
        assertEquals(12, annuity.size)
        // The first payment falls one month after the issue date, and the last one twelve months
        // after it.
        assertEquals(20240215, annuity.first().date)
        assertEquals(20250115, annuity.last().date)
        assertEquals(888.49, annuity.first().payment, 0.0)
        // The first month's interest is 1 % of 10,000.
        assertEquals(100.0, annuity.first().interest, 0.0)
        // Twelve payments of 888.49 would sum to 10,661.88, so a sum of 10,661.86 shows that not
        // every payment is 888.49 and the balance still ends at 0.
        assertEquals(10661.86, annuity.sumOf { it.payment }, 0.005)
        assertEquals(661.86, annuity.sumOf { it.interest }, 0.005)
        assertEquals(0.0, annuity.last().remaining, 0.0)
        // summed by year: 2024 holds 11 payments, 2025 the last one
        val years = sumByYear(annuity)
        assertEquals(listOf(20241215, 20250115), years.map { it.date })
        assertEquals(10661.86, years.sumOf { it.payment }, 0.005)

        val differential = solve(loan(12000.0, 12.0, type = PaymentType.Differentiated)).paymentList()
        assertEquals(1120.0, differential.first().payment, 0.0)
        // Interest falls by 10 a month as 1,000 is repaid each month: 120 first, 10 last, 780 in
        // all, so 12,780 is paid.
        assertEquals(1010.0, differential.last().payment, 0.0)
        assertEquals(12780.0, differential.sumOf { it.payment }, 0.005)
        assertEquals(0.0, differential.last().remaining, 0.0)

        // payment day 20 after an issue on the 10th: the first date pays only 10 days' interest
        // and the amount is repaid over the 11 dates that follow
        val extra = solve(loan(10000.0, 12.0, issue = 20240110, day = 20))
        // The repaying payment is an 11-period annuity, because the first date carries interest
        // only.
        assertEquals(10000.0.annuityPayment(12.0, 11), extra.payment!!, 0.0)
        val list = extra.paymentList()
        assertEquals(12, list.size)
        // 10,000 × 12 % × 10 / 365 = 32.88 of interest, no principal, and the full 10,000 still
        // owed.
        assertEquals(DatedValue(20240120, 32.88, 32.88, 0.0, 10000.0), list.first())
        assertEquals(20241220, list.last().date)
        assertEquals(10000.0, list.sumOf { it.principal }, 0.005)
        assertEquals(0.0, list.last().remaining, 0.0)
    }

    @Test
    fun termsDayInterestAndDownPayment() {
        // Day counts use 360 days a year, 30 a month and 7 a week.
        assertEquals(720, termInDays(2, InterestPeriod.Year))
        assertEquals(540, termInDays(18, InterestPeriod.Month))
        assertEquals(14, termInDays(2, InterestPeriod.Week))
        // Ten weeks is 70 days, which gives 2 whole months.
        assertEquals(2, loan(term = 10, kind = InterestPeriod.Week).termMonths())
        assertEquals(24, LoanTerm(2, Period.Year).months)
        // Interest by days on a 365-day year: 10,000 × 12 % × 30 / 365 = 98.63.
        assertEquals(98.63, interestOver(10000.0, 12.0, DateRange(20240101, 20240131)), 0.005)

        // 160,000 financed with 20 % down means a price of 160,000 / 0.8 = 200,000 and 40,000
        // down.
        val byPercent = LoanCalculator.applyDownPayment(loan(160000.0).copy(downPaymentPercent = 20.0)).calculation!!
        assertEquals(200000.0, byPercent.purchasePrice!!, 0.001)
        assertEquals(40000.0, byPercent.downPayment!!, 0.001)
        // 150,000 + 50,000 = 200,000, of which 50,000 is 25 %.
        val byAmount = LoanCalculator.applyDownPayment(loan(150000.0).copy(downPayment = 50000.0)).calculation!!
        assertEquals(200000.0, byAmount.purchasePrice!!, 0.0)
        assertEquals(25.0, byAmount.downPaymentPercent!!, 0.0)
        // a solved payment keeps its down payment and gets the price
        val solved = solve(loan(160000.0, 12.0).copy(downPaymentPercent = 20.0))
        assertEquals(200000.0, solved.purchasePrice!!, 0.001)
        assertEquals(160000.0.annuityPayment(12.0, 12), solved.payment!!, 0.0)
    }

    @Test
    fun eachInvalidInputGivesItsError() {
        // Rates of 1001 % and −1 % are refused, as are terms of 0 and 3001.
        assertEquals(CalculationError.InterestNotValid, error(loan(null, 1001.0, payment = 100.0)))
        assertEquals(CalculationError.InterestNotValid, error(loan(1000.0, -1.0)))
        assertEquals(CalculationError.LoanTermNotValid, error(loan(1000.0, 12.0, term = 0)))
        assertEquals(CalculationError.LoanTermNotValid, error(loan(1000.0, 12.0, term = 3001)))
        assertEquals(CalculationError.PaymentNotValid, error(loan(null, 12.0, payment = -1.0)))
        // A zero payment repays nothing, so solving for the amount, the rate or the term each
        // gives its own cannot-calculate error.
        assertEquals(CalculationError.CannotCalculateAmount, error(loan(null, 12.0, payment = 0.0)))
        assertEquals(CalculationError.AmountNotValid, error(loan(-5.0, null, payment = 100.0)))
        assertEquals(CalculationError.CannotCalculateInterest, error(loan(1000.0, null, payment = 0.0)))
        assertEquals(CalculationError.CannotCalculateLoanTerm, error(loan(1000.0, 12.0, null, payment = 0.0)))
        // a payment no larger than the monthly interest never pays the loan off
        assertEquals(CalculationError.CannotCalculate, error(loan(10000.0, 12.0, null, payment = 100.0)))
        // A differentiated payment of 90 does not even cover the first month's interest of 100.
        assertEquals(CalculationError.CannotCalculate, error(loan(10000.0, 12.0, null, payment = 90.0, type = PaymentType.Differentiated)))
        // A down payment of 2,000 on a 1,000 loan, or 150 % down, is refused with its own error.
        assertEquals(CalculationError.DownPaymentNotValid, error(loan(1000.0, 12.0).copy(downPayment = 2000.0)))
        assertEquals(CalculationError.DownPaymentPercentNotValid, error(loan(1000.0, 12.0).copy(downPaymentPercent = 150.0)))
    }
}
