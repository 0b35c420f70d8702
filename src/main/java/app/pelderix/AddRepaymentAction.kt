/*
 * Adds one or more early repayments to the current loan from a single input, then recalculates the
 * loan. The entered date is checked against the loan's payment range and the saved repayments. A
 * series of dates is then built from the chosen regularity, and dates already in use are dropped.
 * Each remaining date, up to a cap, is inserted as a LoanPeldeRix row and followed by a fresh
 * PeldeRixCalculator run, whose first entry supplies the payment and balance checked before the
 * next insert.
 */
package app.pelderix

import android.content.ContentValues
import android.provider.BaseColumns
import loan.calc.firstPaymentDate
import loan.calc.lastPaymentDate
import loan.calc.paymentList
import loan.calc.Regularity
import loan.calc.RepaymentType
import com.zenvorio.interestcalculator.R
import app.ui.nextNonSundayDateInt
import app.ui.toDate
import app.ui.toMillis
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class AddRepaymentAction(
	private val controller: PeldeRixController,
	private val input: PeldeRixInput
) : Function0<PeldeRixController.RecalculationResult>
{
	override fun invoke(): PeldeRixController.RecalculationResult
	{
		val loan = controller.loan

		val paymentDate = input.paymentDate
		val loanFirstPayment = loan.firstPaymentDate()
		val loanLastPayment = loan.lastPaymentDate()

		// Dates compare as Ints, and the date must fall strictly after the loan's first payment
		// date and strictly before its last, so both ends are rejected.
		if (paymentDate <= loanFirstPayment || paymentDate >= loanLastPayment)
		{
			return PeldeRixController.RecalculationResult(
				null, R.string.early_repayment_date_incorrect)
		}

		val preloadedRepayments = controller.loadRepayments()

		// Only one repayment may exist per date, so a match on any saved row aborts before
		// anything is written.
		val alreadyExist = preloadedRepayments.firstOrNull { it.dateValue == paymentDate }

		if (alreadyExist != null)
		{
			return PeldeRixController.RecalculationResult(
				null, R.string.early_repayment_exist_on_date_cannot_add)
		}

		val loanStart = controller.loan.firstPaymentDate()
		val loanEnd = controller.loan.lastPaymentDate()

		val regularity = input.regularityType

		val dates =
			if (paymentDate in (loanStart + 1) until loanEnd)
			{
				val allDates = ArrayList<Date>()

				// One date per period is collected from paymentDate onward while it stays before
				// the loan's last payment, so Quarterly from March gives March, June, September
				// and so on.
				var currentDate = paymentDate.toDate()
				val lastLoanPaymentDate = loanEnd.toDate()

				while (currentDate < lastLoanPaymentDate)
				{
					allDates.add(currentDate)

					// Advance the date by one period of the chosen regularity
					val calendar = Calendar.getInstance()
					calendar.time = currentDate

					// Once leaves the date unchanged, which ends the loop after one date.
					when (regularity)
					{
						Regularity.Once -> {}
						Regularity.Yearly -> calendar.add(Calendar.YEAR, 1)
						Regularity.Semiannually -> calendar.add(Calendar.MONTH, 6)
						Regularity.Quarterly -> calendar.add(Calendar.MONTH, 3)
						Regularity.Monthly -> calendar.add(Calendar.MONTH, 1)
						Regularity.EveryFourWeeks -> calendar.add(Calendar.DAY_OF_YEAR, 28)
						Regularity.TwiceMonth ->
						{
							// The step depends on the current month's length: January 10 (31 days)
							// moves 16 days to January 26, a date in a 28-day February moves 14,
							// and 29- or 30-day months move 15.
							when (calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
							{
								28 -> calendar.add(Calendar.DAY_OF_YEAR, 14)
								31 -> calendar.add(Calendar.DAY_OF_YEAR, 16)
								else -> calendar.add(Calendar.DAY_OF_YEAR, 15)
							}
						}
						Regularity.Fortnightly -> calendar.add(Calendar.DAY_OF_YEAR, 14)
						Regularity.Weekly -> calendar.add(Calendar.DAY_OF_YEAR, 7)
					}

					val nextDate = calendar.time

					// A one-time regularity does not advance the date
					if (nextDate == currentDate)
					{
						break
					}

					currentDate = nextDate
				}

				// The dates become Ints matching dateValue, so saved repayments can be removed by
				// equality. remove drops only the first equal element.
				val allPossibleDates = allDates.map { nextNonSundayDateInt(it) }.toMutableList()

				for (repayment in preloadedRepayments)
				{
					allPossibleDates.remove(repayment.dateValue)
				}

				allPossibleDates
			}
			else
			{
				emptyList<Int>()
			}

		// Empty here means every generated date was already taken.
		if (dates.isEmpty())
		{
			return PeldeRixController.RecalculationResult(
				null, R.string.early_repayment_date_incorrect)
		}

		val calculation: PeldeRixCalculationResult?

		var payment: Double
		var remaining: Double
		val paymentInput = input.payment

		// With no saved repayments, payment and remaining come from the loan's transactions at
		// paymentDate. Otherwise they come from the first entry of a fresh calculation.
		if (preloadedRepayments.isEmpty())
		{
			val transactions = controller.loan.paymentList()

			payment = PeldeRixCalculator.getPaymentAmount(paymentDate, transactions)
			remaining = PeldeRixCalculator.getRemainingAt(paymentDate, transactions)

			calculation = null
		}
		else
		{
			calculation = PeldeRixCalculator.calculate(controller.loan, preloadedRepayments)

			val first = calculation.repayments.first().calculation

			payment = first.newMonthlyPayment
			remaining = first.remaining
		}

		var newCalculation: PeldeRixCalculationResult? = calculation
		var errorMessage: Int? = null

		// remaining must cover both the entered amount and payment. If it does not, the existing
		// calculation is still returned alongside the error.
		if (remaining < paymentInput || remaining < payment)
		{
			errorMessage = R.string.early_repayment_to_big
		}
		else
		{
			// Inserts are capped by how many whole entered amounts fit in remaining, and by 18.
			// For example, remaining 10,000 with an amount of 700 gives 14.
			val maxPayments = minOf((remaining / paymentInput).toInt(), 18)

			val repaymentDates = if (dates.size > maxPayments) dates.take(maxPayments) else dates

			for (nextDateInt in repaymentDates)
			{
				// After each insert, payment and remaining come from the newest calculation, so
				// the loop stops once the balance cannot cover another amount.
				if (newCalculation != null)
				{
					val first = newCalculation.repayments.first().calculation

					payment = first.newMonthlyPayment
					remaining = first.remaining
				}

				if (remaining < paymentInput || remaining < payment)
				{
					break
				}

				val mode = input.repaymentType
				val created = input.added

				val dbHelper = controller.dbHelper
				val db = dbHelper.writableDatabase

				val loanId = controller.loan.calculationId!!

				val row = ContentValues()

				row.put("Calculation", loanId)

				// These Type codes match the ones written by PeldeRixController.updateRepayment.
				row.put(
					"Type",
					when (mode)
					{
						RepaymentType.REDUCE_PAYMENT -> 0
						RepaymentType.REDUCE_PAYMENT_PERIOD -> 1
					}
				)

				// Each generated date is stored as its own row, so Regularity is written as 0.
				row.put("Regularity", 0)

				row.put("Payment", input.payment)
				row.put("PaymentDate", nextDateInt.toMillis())
				row.put("Created", created.time)
				row.put("Updated", created.time)

				val id = db.insert("LoanPeldeRix", null, row)

				db.close()

				try
				{
					val freshRepayments = controller.loadRepayments()

					newCalculation = PeldeRixCalculator.calculate(controller.loan, freshRepayments)
				}
				catch (e: Throwable)
				{
					// Roll back the inserted row when the recalculation fails
					val where = "${BaseColumns._ID} = ?"
					val whereArgs = arrayOf(id.toString())

					val deleteDb = dbHelper.writableDatabase

					deleteDb.delete("LoanPeldeRix", where, whereArgs)

					deleteDb.close()

					// Rows inserted earlier in this loop stay, and newCalculation keeps their last
					// successful result.
					break
				}
			}
		}

		// On the error path this is the calculation from before any insert, or null when no
		// repayments were saved.
		return PeldeRixController.RecalculationResult(newCalculation, errorMessage)
	}
}
