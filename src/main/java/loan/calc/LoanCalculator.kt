/*
 * Solves a loan for whichever of amount, interest rate, loan term or payment is left empty. The
 * given values are checked first, and the result is either an updated copy of the LoanCalculation
 * or a CalculationError inside a CalculationOutcome. calculate tests amount, then interest, then
 * loanTerm for null and solves the first one missing; with all three set, it solves the payment.
 * The range and term checks, hasExtraPeriod and applyDownPayment are helpers that CalculateTask
 * also calls directly. A successful solution with a down payment or percent set ends in
 * applyDownPayment, which reads the amount as the financed part and derives the purchase price.
 */
package loan.calc

import app.ui.parseDateDescription
import app.ui.roundTo
import calculation.PaymentType
import interest.InterestPeriod

internal object LoanCalculator {

    fun calculate(loan: LoanCalculation): CalculationOutcome {
        var outcome: CalculationOutcome

        if (loan.amount == null) {
            when {
                // Checks run in order and the first failure decides the error, so a bad interest
                // rate is reported before a bad term.
                !isInRange(loan.interest, 1000L) -> outcome = CalculationOutcome(CalculationError.InterestNotValid)
                !isTermValid(loan) -> outcome = CalculationOutcome(CalculationError.LoanTermNotValid)
                !isInRange(loan.payment, 1000000000000L) -> outcome = CalculationOutcome(CalculationError.PaymentNotValid)
                else -> {
                    // Determine the number of periods
                    val termMonths = loan.periodCount()
                    // A zero term or payment cannot produce an amount and is refused before any
                    // division.
                    if (termMonths == 0 || loan.payment == 0.0) {
                        outcome = CalculationOutcome(CalculationError.CannotCalculateAmount)
                    } else {
                        var months = termMonths
                        // When the payment day differs from the issue date's day, one month
                        // fewer is used.
                        if (hasExtraPeriod(loan)) {
                            months -= 1
                        }
                        val amount = if (loan.paymentType == PaymentType.Annuity) {
                            loan.interest!!.annuityPrincipal(loan.payment!!, months)
                        } else {
                            // Differential payments: amount derived from the first payment
                            val interest = loan.interest!!
                            val payment = loan.payment!!
                            // If subtracting the extra period leaves zero months, these throw
                            // IllegalArgumentException, which CalculateTask catches and reports
                            // with the general message.
                            require(interest >= 0.0)
                            require(months > 0)
                            require(payment > 0.0)
                            if (interest == 0.0) {
                                months * payment
                            } else {
                                // The first differential payment is P/n + P·r/1200, solved here
                                // for P. For example, a payment of 10000 over 12 months at 12
                                // percent gives 120000 / 1.12, rounded to 107143.
                                roundTo(payment * months / (interest * months / 1200 + 1), 0)
                            }
                        }
                        outcome = CalculationOutcome(loan.copy(amount = amount))
                    }
                }
            }
        } else if (loan.interest == null) {
            // Calculate the interest rate
            when {
                !isInRange(loan.amount, 1000000000000L) -> outcome = CalculationOutcome(CalculationError.AmountNotValid)
                !isTermValid(loan) -> outcome = CalculationOutcome(CalculationError.LoanTermNotValid)
                !isInRange(loan.payment, 1000000000000L) -> outcome = CalculationOutcome(CalculationError.PaymentNotValid)
                else -> {
                    // Determine the number of periods
                    var months = loan.periodCount()
                    if (loan.amount != 0.0 && months != 0 && loan.payment != 0.0) {
                        // If there is an extra period, subtract one
                        if (hasExtraPeriod(loan)) {
                            months -= 1
                        }
                        val amount = loan.amount!!
                        val payment = loan.payment!!
                        require(amount > 0.0)
                        require(payment > 0.0)
                        require(months > 0)
                        // Estimate the interest rate
                        val interest = if (loan.paymentType == PaymentType.Annuity) {
                            // Adjust the rate in ever finer steps until the amount matches; -1 if it does not converge
                            run {
                                // The starting guess is the total overpaid relative to the amount,
                                // divided by 12 and given as a percent.
                                var rate = (months * payment - amount) / 12 / amount * 100
                                var estimate = rate.annuityPrincipal(payment, months)
                                var steps = 0
                                // A higher rate lowers the principal a payment can carry. The
                                // search first raises the rate in steps of 1 until the estimate is
                                // within 1 of the amount, then lowers it by 0.01 until it reaches
                                // the amount, then raises it by 0.001. Each stage is capped at
                                // 1200 steps.
                                while (estimate - amount > 1.0) {
                                    rate += 1.0
                                    estimate = rate.annuityPrincipal(payment, months)
                                    if (++steps > 1200) return@run -1.0
                                }
                                steps = 0
                                while (amount - estimate > 0.01) {
                                    rate -= 0.01
                                    estimate = rate.annuityPrincipal(payment, months)
                                    if (++steps > 1200) return@run -1.0
                                }
                                steps = 0
                                while (estimate - amount > 0.001) {
                                    rate += 0.001
                                    estimate = rate.annuityPrincipal(payment, months)
                                    if (++steps > 1200) return@run -1.0
                                }
                                rate
                            }
                        } else {
                            // The first payment minus its principal share is one month of
                            // interest. For example, an amount of 120000 over 12 months with a
                            // payment of 11200 gives (11200 − 10000) × 1200 / 120000 = 12 percent.
                            roundTo((payment - amount / months) * 12 * 100 / amount, 2)
                        }
                        // -1.0 is only the search's give-up value, since a rate that is found
                        // cannot be negative here.
                        if (interest == -1.0) {
                            outcome = CalculationOutcome(CalculationError.CannotCalculate)
                        } else {
                            outcome = CalculationOutcome(loan.copy(interest = interest))
                        }
                    } else {
                        outcome = CalculationOutcome(CalculationError.CannotCalculateInterest)
                    }
                }
            }
        } else if (loan.loanTerm == null) {
            // Calculate the loan term
            when {
                !isInRange(loan.amount, 1000000000000L) -> outcome = CalculationOutcome(CalculationError.AmountNotValid)
                !isInRange(loan.interest, 1000L) -> outcome = CalculationOutcome(CalculationError.InterestNotValid)
                !isInRange(loan.payment, 1000000000000L) -> outcome = CalculationOutcome(CalculationError.PaymentNotValid)
                loan.amount == 0.0 || loan.payment == 0.0 -> outcome = CalculationOutcome(CalculationError.CannotCalculateLoanTerm)
                else -> {
                    var period = if (loan.paymentType == PaymentType.Annuity) {
                        loan.amount!!.termMonthsAnnuity(loan.payment!!, loan.interest!!)
                    } else {
                        loan.amount!!.termMonthsDifferential(loan.payment!!, loan.interest!!)
                    }

                    // More than 1200 months, which is one hundred years, is refused.
                    if (period > 1200) {
                        outcome = CalculationOutcome(CalculationError.CannotCalculate)
                    } else {
                        val interestPeriod: InterestPeriod
                        // Whole years are stored as years: 240 months becomes 20 with Year, while
                        // 30 months stays 30 with Month.
                        if (period % 12 == 0) {
                            period /= 12
                            interestPeriod = InterestPeriod.Year
                        } else {
                            interestPeriod = InterestPeriod.Month
                        }
                        outcome = CalculationOutcome(loan.copy(loanTerm = period, termKind = interestPeriod))
                    }
                }
            }
        } else {
            // Calculate the payment

            // Check the loan amount
            when {
                !isInRange(loan.amount, 1000000000000L) -> outcome = CalculationOutcome(CalculationError.AmountNotValid)
                !isInRange(loan.interest, 1000L) -> outcome = CalculationOutcome(CalculationError.InterestNotValid)
                !isTermValid(loan) -> outcome = CalculationOutcome(CalculationError.LoanTermNotValid)
                else -> {

                    // Determine the initial payment amount
                    val payment: Double
                    if (!loan.fullPaymentOnFirstDate) {
                        // Determine the number of periods
                        val termMonths = loan.periodCount()

                        // If there is an extra period, subtract one
                        var months = termMonths
                        if (hasExtraPeriod(loan)) {
                            months -= 1
                        }

                        // Both formulas use the period count less any extra period; for
                        // differential payments, only the first, largest payment is stored.
                        payment = if (loan.paymentType == PaymentType.Annuity) {
                            loan.amount!!.annuityPayment(loan.interest!!, months)
                        } else {
                            loan.amount!!.firstDifferentialPayment(loan.interest!!, months)
                        }
                    } else {
                        // A loan repaid in full on its first date has the amount itself stored as
                        // the payment.
                        payment = loan.amount!!
                    }

                    // Save results
                    outcome = CalculationOutcome(loan.copy(payment = payment))
                }
            }
        }

        // Without a down payment there is no purchase price, otherwise derive it
        if (outcome.error == null) {
            val calculation = outcome.calculation!!
            // No down payment and no percent means the purchase price is cleared on the copy, not
            // derived.
            if (loan.downPayment == null && loan.downPaymentPercent == null) {
                calculation.purchasePrice = null
            } else {
                outcome = applyDownPayment(calculation)
            }
        }
        return outcome
    }

    /**
     * Both bounds are inclusive and null fails, so with max 1000 the values 0 and 1000 pass while
     * -0.5 does not.
     */
    fun isInRange(value: Double?, max: Long): Boolean =
        value != null && !(value < 0) && !(value > max)

    fun isTermValid(loan: LoanCalculation): Boolean {
        // Both parts are needed to convert the term into months; the accepted range is 1 to 36000
        // months.
        if (loan.loanTerm == null || loan.termKind == null) return false
        val months = loan.termMonths()
        return months in 1..36000
    }

    fun hasExtraPeriod(loan: LoanCalculation): Boolean {
        // A missing or unparsable issue date gives null here, so any set paymentDay then counts
        // as an extra period.
        val day: Int? = try {
            // A null issueDate throws here and lands in the catch like a parse failure.
            parseDateDescription(loan.issueDate!!).day
        } catch (th: Throwable) {
            th.printStackTrace()
            null
        }
        // For example, a payment day of 15 with an issue date on the 3rd gives true; both null
        // gives false.
        return loan.paymentDay != day
    }

    /**
     * Reads loan.amount as the financed part and works out the purchase price plus whichever of
     * the down payment or percent is missing.
     */
    fun applyDownPayment(loan: LoanCalculation): CalculationOutcome {
        var error: CalculationError? = null
        var downPayment = loan.downPayment
        var downPaymentPercent = loan.downPaymentPercent
        var purchasePrice = loan.amount

        // An amount outside the range clears the purchase price without reporting an error.
        if (isInRange(purchasePrice, 1000000000000)) {
            // 100 percent would leave nothing to finance and divide by zero, so it is refused.
            if (isInRange(downPaymentPercent, 100) && downPaymentPercent!! < 100) {
                // For example, an amount of 150000 at 25 percent gives a price of 200000 and a
                // down payment of 50000.
                purchasePrice = purchasePrice!! * 100 / (100 - downPaymentPercent!!)
                downPayment = downPaymentPercent * purchasePrice / 100
            } else if (downPaymentPercent == null) {
                if (downPayment != null) {
                    // The down payment may not exceed the financed amount; for example, 160000
                    // with 40000 down gives 200000 and 20 percent.
                    if (downPayment >= 0 && downPayment <= purchasePrice!!) {
                        purchasePrice = purchasePrice + downPayment
                        downPaymentPercent = downPayment / purchasePrice * 100
                    } else {
                        error = CalculationError.DownPaymentNotValid
                        purchasePrice = null
                    }
                }
            } else {
                error = CalculationError.DownPaymentPercentNotValid
                purchasePrice = null
            }
        } else {
            // With neither down payment nor percent set, the price instead stays equal to the
            // amount.
            purchasePrice = null
        }

        if (error == null) {
            val updatedLoan = loan.copy(
                purchasePrice = purchasePrice,
                downPayment = downPayment,
                downPaymentPercent = downPaymentPercent
            )
            return CalculationOutcome(updatedLoan)
        }
        return CalculationOutcome(error)
    }
}
