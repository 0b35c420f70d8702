package loan.calc

import app.ui.DateRange
import app.ui.addPeriod
import app.ui.daysBetween
import app.ui.roundTo
import app.ui.toDate
import app.ui.toDateInt
import calculation.PaymentType
import interest.InterestPeriod
import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow

/**
 * A term in days, with 360-day years and 30-day months, as the database stores it: 2 Year gives
 * 720, 3 Week gives 21.
 */
fun termInDays(length: Int, unit: InterestPeriod): Int = length * when (unit) {
    InterestPeriod.Year -> 360
    InterestPeriod.Month -> 30
    InterestPeriod.Week -> 7
    InterestPeriod.Day -> 1
}

fun LoanCalculation.termInDays(): Int = termInDays(loanTerm!!, termKind!!)

/**
 * The term in whole 30-day months: 2 Year gives 24, 10 Week gives 2.
 */
fun LoanCalculation.termMonths(): Int = termInDays() / 30

/**
 * The dates on paymentDay of each month after the issue date up to the end of the term. Issued on
 * 10 January 2024 for 1 Year with payment day 20, they run from 20 January to 20 December 2024.
 */
fun LoanCalculation.paymentDates(): List<Int> {
    val end = toDateInt(addPeriod(toDate(issueDate!!), loanTerm!!, termKind!!))
    val calendar = Calendar.getInstance()
    calendar.time = toDate(issueDate!!)
    calendar.set(Calendar.DAY_OF_MONTH, paymentDay!!)
    val dates = ArrayList<Int>()
    var date = toDateInt(calendar.time)
    while (date <= end) {
        if (date > issueDate!!) dates.add(date)
        calendar.add(Calendar.MONTH, 1)
        date = toDateInt(calendar.time)
    }
    return dates
}

fun LoanCalculation.periodCount(): Int = paymentDates().size

fun LoanCalculation.firstPaymentDate(): Int = paymentDates().first()

fun LoanCalculation.lastPaymentDate(): Int = paymentDates().last()

/**
 * The amount that [payment] a month for [months] months pays off at this annual percent rate.
 * 888.49 a month for 12 months at 12 percent pays off 10000.
 */
fun Double.annuityPrincipal(payment: Double, months: Int): Double {
    val rate = this / 1200
    return if (rate == 0.0) payment * months else payment * (1 - (1 + rate).pow(-months)) / rate
}

/**
 * The annuity payment that pays this amount off in [months] months at [rate] annual percent.
 * 10000 over 12 months at 12 percent gives 888.49.
 */
fun Double.annuityPayment(rate: Double, months: Int): Double {
    val monthlyRate = rate / 1200
    return roundTo(if (monthlyRate == 0.0) this / months else this * monthlyRate / (1 - (1 + monthlyRate).pow(-months)), 2)
}

/**
 * The first differential payment: an equal share of this amount plus a month's interest on all of
 * it. 12000 over 12 months at 12 percent gives 1000 + 120 = 1120.
 */
fun Double.firstDifferentialPayment(rate: Double, months: Int): Double =
    roundTo(this / months + this * rate / 1200, 2)

/**
 * Months an annuity [payment] takes to pay this amount off, the last one partly. 10000 at 888.49
 * and 12 percent takes 12. A payment no more than the monthly interest never ends: Int.MAX_VALUE.
 */
fun Double.termMonthsAnnuity(payment: Double, rate: Double): Int {
    val monthlyRate = rate / 1200
    if (monthlyRate == 0.0) return ceil(roundTo(this / payment, 2)).toInt()
    if (payment <= this * monthlyRate) return Int.MAX_VALUE
    return ceil(roundTo(-ln(1 - this * monthlyRate / payment) / ln(1 + monthlyRate), 2)).toInt()
}

/**
 * Months of differential payments starting at [payment] that pay this amount off. 12000 at first
 * payment 1120 and 12 percent takes 12000 / (1120 - 120) = 12.
 */
fun Double.termMonthsDifferential(payment: Double, rate: Double): Int {
    val principal = payment - this * rate / 1200
    if (principal <= 0.0) return Int.MAX_VALUE
    return ceil(roundTo(this / principal, 2)).toInt()
}

/**
 * Interest on [balance] at [rate] annual percent over the days of [range], on a 365-day year. 10000
 * at 12 percent from 1 to 31 January gives 98.63.
 */
fun interestOver(balance: Double, rate: Double, range: DateRange): Double =
    balance * rate / 100 * daysBetween(range.startDate, range.endDate) / 365

/**
 * Adds a payment on each of [dates], starting from [balance]: the annuity [payment], or else
 * [principal] plus interest. Interest is a month's at rate / 1200, and the last payment clears the
 * balance.
 */
private fun MutableList<DatedValue>.addPayments(
    dates: List<Int>, balance: Double, rate: Double, payment: Double?, principal: Double?
): MutableList<DatedValue> {
    var remaining = balance
    for ((index, date) in dates.withIndex()) {
        val interest = roundTo(remaining * rate / 1200, 2)
        val paidOff = if (index == dates.lastIndex) remaining
            else minOf(remaining, roundTo(if (payment != null) payment - interest else principal!!, 2))
        remaining = roundTo(remaining - paidOff, 2)
        add(DatedValue(date, roundTo(paidOff + interest, 2), interest, paidOff, remaining))
    }
    return this
}

/**
 * The schedule of the loan. When the payment day differs from the issue date's day, the first date
 * pays only the interest since the issue date and the payments run over one period fewer.
 * 10000 at 12 percent for 1 Year, annuity, gives eleven payments of 888.49 and a last one of 888.47.
 */
fun LoanCalculation.paymentList(): List<DatedValue> {
    var dates = paymentDates()
    val list = ArrayList<DatedValue>()
    if (LoanCalculator.hasExtraPeriod(this) && dates.isNotEmpty()) {
        val accrued = roundTo(interestOver(amount!!, interest!!, DateRange(issueDate!!, dates[0])), 2)
        list.add(DatedValue(dates[0], accrued, accrued, 0.0, amount!!))
        dates = dates.drop(1)
    }
    return if (paymentType == PaymentType.Annuity) {
        list.addPayments(dates, amount!!, interest!!, payment!!, null)
    } else {
        list.addPayments(dates, amount!!, interest!!, null, amount!! / dates.size)
    }
}

/**
 * The [count] dates on [paymentDay] in the months after [date].
 */
private fun monthlyDates(date: Int, paymentDay: Int, count: Int): List<Int> {
    val calendar = Calendar.getInstance()
    calendar.time = toDate(date)
    calendar.set(Calendar.DAY_OF_MONTH, paymentDay)
    return List(count.coerceAtLeast(0)) {
        calendar.add(Calendar.MONTH, 1)
        toDateInt(calendar.time)
    }
}

/**
 * An annuity schedule of [payment] that starts with [firstPayment] and runs the months of [term].
 */
fun annuityPayments(
    firstPayment: DatedValue, term: LoanTerm, rate: Double, paymentDay: Int, payment: Double
): MutableList<DatedValue> = mutableListOf(firstPayment).addPayments(
    monthlyDates(firstPayment.date, paymentDay, term.months - 1), firstPayment.remaining, rate, payment, null)

/**
 * A differential schedule that starts with [firstPayment] and pays what it leaves in equal shares
 * over the rest of [term].
 */
fun differentialPayments(
    firstPayment: DatedValue, term: LoanTerm, rate: Double, paymentDay: Int
): MutableList<DatedValue> = mutableListOf(firstPayment).addPayments(
    monthlyDates(firstPayment.date, paymentDay, term.months - 1), firstPayment.remaining, rate, null,
    firstPayment.remaining / (term.months - 1))

/**
 * The schedule summed by year: one entry per calendar year, dated on its last payment, with the
 * year's payments, interest and principal and the balance left at its end.
 */
fun sumByYear(list: List<DatedValue>): List<DatedValue> =
    list.groupBy { it.date / 10000 }.values.map { year ->
        DatedValue(
            year.last().date,
            roundTo(year.sumOf { it.payment }, 2),
            roundTo(year.sumOf { it.interest }, 2),
            roundTo(year.sumOf { it.principal }, 2),
            year.last().remaining
        )
    }
