/*
 * Recalculates a loan schedule for a series of early repayments and reports, for each, how the
 * monthly payment, the end date, the total interest and the remaining principal changed. calculate
 * takes the loan's schedule from LoanCalculation, walks the repayments in date order and, for
 * each, finds the next scheduled payment with indexOfPaymentDate and the principal then owed with
 * getRemainingAt, then builds a new run of payments starting at that slot. Reducing the payment
 * keeps the count of remaining payments and lowers the amount; reducing the period keeps the
 * amount and lowers the count. The new payments are merged with the old ones up to the repayment
 * date, and the merged list is what the next repayment starts from. Dates are ints in the form
 * DatedValue.date uses, turned into Date only for Calendar arithmetic.
 */
package app.pelderix

import app.ui.DateRange
import app.ui.roundTo
import app.ui.toDate
import app.ui.toDateInt
import app.ui.parseDateDescription
import loan.calc.DatedValue
import loan.calc.annuityPayments
import loan.calc.differentialPayments
import loan.calc.firstDifferentialPayment
import loan.calc.interestOver
import loan.calc.paymentList
import loan.calc.annuityPayment
import loan.calc.termMonthsAnnuity
import loan.calc.termMonthsDifferential
import loan.calc.LoanTerm
import loan.calc.LoanCalculation
import loan.calc.Period
import calculation.PaymentType
import loan.calc.RepaymentType
import java.util.Calendar
import java.util.Date

@Suppress("MemberVisibilityCanBePrivate")
object PeldeRixCalculator {
    /**
     * Applies repayments one at a time, each against the schedule left by the previous one. The
     * result holds one PeldeRix per input plus the final schedule.
     */
    fun calculate(
        loan: LoanCalculation, payments: List<PeldeRixData>
    ): PeldeRixCalculationResult {
        var paymentList: List<DatedValue> = loan.paymentList()
        // Sorted by date so each repayment sees the schedule changed by every earlier one;
        // repayments on the same date keep their input order, since sortedBy is stable.
        val sortedPayments = payments
            .sortedBy { it.paymentDate }
        val repayments = ArrayList<PeldeRix>()
        for (payment in sortedPayments) {
            val input = payment.input
            val repaymentDate = toDate(input.paymentDate)
            // Both !! calls throw NullPointerException when the loan has no payment day or
            // interest rate, so both must be set before calculate is called.
            val paymentDay = loan.paymentDay!!
            val rate = loan.interest!!
            // Index of the first scheduled payment after the repayment date, 0 if the repayment
            // precedes the schedule, -1 if it comes after the last payment.
            val indexOfLatest =
                paymentList.indexOfPaymentDate(repaymentDate, paymentDay)
            // Besides a repayment after the last payment, -1 also results when no scheduled entry
            // is dated exactly on the computed payment date, and that case is handled the same
            // way.
            if (indexOfLatest == -1) {
                // After the last scheduled payment the loan is repaid: the repayment changes
                // nothing, and the schedule stays as it is.
                repayments.add(PeldeRix(payment, PeldeRixCalculation(0.0, 0.0, paymentList.last().date, 0, 0.0, 0.0)))
                continue
            }
            // Principal owed after the last scheduled payment on or before the repayment date;
            // e.g. 100000.00 owed less a 20000 repayment gives a new principal of 80000.00.
            val currentRemainingPrinciple = getRemainingAt(input.paymentDate, paymentList)
            val newPrinciple =
                roundTo(currentRemainingPrinciple - input.payment, 2)

            // The when needs no else: used as a value it must cover every RepaymentType, so these
            // two branches are all of them.
            val (paymentMonthsLeft, newPayment) =
                when (input.repaymentType) {
                    // Keeps the number of remaining payments and spreads the smaller principal
                    // over them, so only the payment amount changes.
                    RepaymentType.REDUCE_PAYMENT -> {
                        // Number of scheduled payments left after the repayment date
                        val netPaymentMonthsLeft =
                            if (paymentList.isEmpty()) {
                                0
                            } else {
                                val repaymentDateInt = toDateInt(repaymentDate)
                                if (repaymentDateInt < paymentList.first().date) {
                                    paymentList.size
                                } else if (repaymentDateInt <= paymentList.last().date) {
                                    // E.g. 12 entries and a repayment whose next payment is at
                                    // index 3 leave 12 - 3 = 9 payments.
                                    paymentList.size -
                                        paymentList.indexOfPaymentDate(repaymentDate, paymentDay)
                                } else {
                                    0
                                }
                            }
                        // Annuity loans get a new level payment, any other type the first payment
                        // of a differential schedule, both over the same count of payments.
                        when (loan.paymentType) {
                            PaymentType.Annuity ->
                                Pair(
                                    netPaymentMonthsLeft,
                                    newPrinciple.annuityPayment(rate, netPaymentMonthsLeft)
                                )
                            else ->
                                Pair(
                                    netPaymentMonthsLeft,
                                    newPrinciple.firstDifferentialPayment(rate, netPaymentMonthsLeft)
                                )
                        }
                    }
                    // Keeps the amount of the next scheduled payment and finds how many months the
                    // reduced principal needs at that amount, so the term shrinks instead of the
                    // payment.
                    RepaymentType.REDUCE_PAYMENT_PERIOD -> {
                        val netPayment = paymentList[indexOfLatest].payment

                        when (loan.paymentType) {
                            PaymentType.Annuity ->
                                Pair(
                                    newPrinciple.termMonthsAnnuity(netPayment, rate),
                                    netPayment
                                )
                            else ->
                                Pair(
                                    newPrinciple.termMonthsDifferential(netPayment, rate),
                                    netPayment
                                )
                        }
                    }
                }
            // The first new payment takes the slot of the next scheduled payment.
            val newPaymentDate = paymentList[indexOfLatest].date
            val interestDate = toDate(input.paymentDate)
            // Same list, date and payment day as indexOfLatest, so this is the same index.
            val nextPaymentIndex = paymentList.indexOfPaymentDate(interestDate, paymentDay)

            // Interest accrued until the next scheduled payment, split at the repayment date
            val interest: Double
            // Interest is computed only when the repayment falls after the first scheduled
            // payment; before the schedule (index 0) the first new payment carries no interest.
            if (nextPaymentIndex != -1 && nextPaymentIndex != 0) {
                var index: Int = if (paymentList.isEmpty()) {
                    -1
                } else {
                    val cal = Calendar.getInstance()
                    cal.time = interestDate
                    // Steps back to the payment date on or before the repayment: with payment day
                    // 15, the 10th goes to the 15th of the previous month, the 20th stays in its
                    // month. The lenient Calendar rolls January minus one month into December of
                    // the year before.
                    if (cal.get(Calendar.DAY_OF_MONTH) < paymentDay) {
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1)
                    }
                    cal.set(Calendar.DAY_OF_MONTH, paymentDay)
                    val previousPaymentDate = toDateInt(cal.time)
                    // A date past the end of the schedule maps to its last entry; otherwise only
                    // an exact date match counts.
                    if (previousPaymentDate > paymentList.last().date) {
                        paymentList.lastIndex
                    } else {
                        paymentList.indexOfFirst { it.date == previousPaymentDate }
                    }
                }
                val lastIndex = nextPaymentIndex - 1
                var accrued = 0.0
                // Adds interest for any whole periods between the payment found and the one just
                // before the next payment, each on the principal remaining after its start; when
                // the two coincide the loop does not run.
                while (index < lastIndex) {
                    val remaining = paymentList[index].remaining
                    val from = paymentList[index].date
                    index++
                    val to = paymentList[index].date
                    accrued = roundTo(interestOver(remaining, rate, DateRange(from, to)) + accrued, 2)
                }
                val lastPayment = paymentList[lastIndex]
                val lastRemaining = lastPayment.remaining
                // Interest splits at the repayment: the old principal accrues from the last
                // payment to the repayment date, the reduced principal from there to the next
                // payment.
                val interestBeforeRepayment = roundTo(
                    interestOver(lastRemaining, rate, DateRange(lastPayment.date, input.paymentDate)) + accrued,
                    2
                )
                val principleAfterRepayment = roundTo(lastRemaining - input.payment, 2)
                val nextPaymentDate = paymentList[nextPaymentIndex].date
                // E.g. 100000 owed after a payment on the 15th, 20000 repaid on the 10th of the
                // next month and the next payment on the 15th: interest on 100000 up to the 10th
                // plus interest on 80000 for the last five days.
                interest = roundTo(
                    roundTo(
                        interestOver(
                            principleAfterRepayment,
                            rate,
                            DateRange(input.paymentDate, nextPaymentDate)
                        ) + interestBeforeRepayment,
                        2
                    ),
                    2
                )
            } else {
                interest = 0.0
            }

            // The first payment after the repayment never goes below the accrued interest
            var principal = roundTo(newPayment - interest, 2)
            val firstPaymentAmount: Double
            // E.g. a new payment of 500.00 against 620.00 of interest gives a first payment of
            // 620.00 with no principal.
            if (principal < 0.0) {
                firstPaymentAmount = interest
                principal = 0.0
            } else {
                firstPaymentAmount = newPayment
            }
            // The remaining principal after this payment is the new principal less its principal
            // part.
            val firstPayment = DatedValue(
                newPaymentDate,
                firstPaymentAmount,
                interest,
                principal,
                roundTo(newPrinciple - principal, 2)
            )
            var termLength = paymentMonthsLeft
            val termPeriod: Period
            // Whole years are given in years: 24 months becomes 2 years, 18 stays 18 months, and 0
            // also divides by 12 and becomes 0 years.
            if (termLength % 12 == 0) {
                termLength /= 12
                termPeriod = Period.Year
            } else {
                termPeriod = Period.Month
            }
            val term = LoanTerm(termLength, termPeriod)
            // Only the annuity builder is given newPayment as the amount to keep.
            val newPayments = if (loan.paymentType == PaymentType.Annuity) {
                annuityPayments(firstPayment, term, rate, paymentDay, newPayment)
            } else {
                differentialPayments(firstPayment, term, rate, paymentDay)
            }
            // The repayment itself heads the new list: no interest, all of it principal, leaving
            // newPrinciple.
            newPayments.add(
                0,
                DatedValue(input.paymentDate, input.payment, 0.0, input.payment, newPrinciple)
            )

            // The old payments made before the new schedule starts, then the new schedule, in date
            // order; on a shared date the new entry comes first.
            val oldPayments = paymentList.sortedWith(ByPaymentDateComparator())
            val sortedNewPayments = newPayments.sortedBy { it.date }
            val firstNewDate = sortedNewPayments.first().date
            // Old entries dated on or before the earliest new date are kept; every later old entry
            // is replaced by the new schedule.
            val keptCount = oldPayments.indexOfFirst { it.date > firstNewDate }
            val updatedList = (sortedNewPayments + oldPayments.subList(0, keptCount)).sortedWith(ByPaymentDateComparator())

            val repaymentDateValue = payment.paymentDate
            val newMonthlyPayment = getPaymentAmount(repaymentDateValue, updatedList)
            require(paymentList.isNotEmpty())
            require(updatedList.isNotEmpty())
            // Takes the first entry after the repayment date: the first payment of the new schedule.
            val nextPayment = updatedList[updatedList.indexOfFirst { it.date > repaymentDateValue }]
            val previousPayment = paymentList.first { it.date == nextPayment.date }
            // Positive when the payment dropped, e.g. 1200.00 before and 950.00 after gives
            // 250.00; the old schedule must have an entry on the same date, or first throws.
            val paymentReducedBy = roundTo(previousPayment.payment - nextPayment.payment, 2)
            val lastPaymentDate = updatedList.last().date
            val previousLastPaymentDate = paymentList.last().date
            val newEnd = parseDateDescription(lastPaymentDate)
            val previousEnd = parseDateDescription(previousLastPaymentDate)
            // Months between the old and new end dates, from year and month only: an old end in
            // June 2030 and a new end in September 2028 give 2 * 12 + (6 - 9) = 21.
            val loanTermReducedBy =
                (previousEnd.year - newEnd.year) * 12 + (previousEnd.month - newEnd.month)
            // Both sums cover the whole loan: the new list holds the kept old entries, the
            // repayment entry with zero interest and the new payments.
            val previousInterest = paymentList.sumOf { it.interest }
            val newInterest = updatedList.sumOf { it.interest }
            val overpaymentReducedBy = roundTo(previousInterest - newInterest, 2)
            val remaining = getRemainingAt(repaymentDateValue, updatedList)
            repayments.add(
                PeldeRix(
                    data = payment,
                    calculation = PeldeRixCalculation(
                        newMonthlyPayment = newMonthlyPayment,
                        paymentReducedBy = paymentReducedBy,
                        lastPaymentDate = lastPaymentDate,
                        loanTermReducedBy = loanTermReducedBy,
                        overpaymentReducedBy = overpaymentReducedBy,
                        remaining = remaining
                    )
                )
            )
            paymentList = updatedList
        }
        return PeldeRixCalculationResult(repayments, paymentList)
    }

    /** Payment amount of the first scheduled payment after [date]. */
    fun getPaymentAmount(date: Int, paymentList: List<DatedValue>): Double {
        // The list must hold an entry dated after date; otherwise indexOfFirst gives -1 and the
        // lookup throws.
        return paymentList[paymentList.indexOfFirst { it.date > date }].payment
    }

    /**
     * Index of the payment due on [paymentDay] after [date]; 0 if that is before the schedule,
     * -1 if the list is empty or has no such payment.
     */
    fun List<DatedValue>.indexOfPaymentDate(date: Date, paymentDay: Int): Int {
        if (isEmpty()) {
            return -1
        }
        val cal = Calendar.getInstance()
        cal.time = date
        // A date on the payment day counts as paid, so the next payment is in the following month:
        // with payment day 15, March 15th and March 20th both give April 15th, March 10th gives
        // March 15th. The lenient Calendar rolls December plus one month into January of the next
        // year.
        if (cal.get(Calendar.DAY_OF_MONTH) >= paymentDay) {
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1)
        }
        cal.set(Calendar.DAY_OF_MONTH, paymentDay)
        val nextPaymentDate = toDateInt(cal.time)
        if (nextPaymentDate < first().date) {
            return 0
        }
        // Otherwise only an entry dated exactly on that payment date counts.
        return indexOfFirst { it.date == nextPaymentDate }
    }

    /** Remaining principal at [date], or after the payment preceding it; 0 if none applies. */
    fun getRemainingAt(date: Int, paymentList: List<DatedValue>): Double {
        var index = paymentList.indexOfFirst { it.date == date }
        if (index == -1) {
            // E.g. with entries on January 15th and February 15th, February 1st steps back to the
            // January entry; a date before January 15th keeps index 0 and returns the first
            // entry's remaining, a date after the last entry returns 0.0.
            index = paymentList.indexOfFirst { it.date > date }
            if (index == -1) {
                return 0.0
            }
            if (index > 0) {
                index--
            }
        }
        return paymentList[index].remaining
    }
}
