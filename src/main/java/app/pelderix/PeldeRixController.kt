/*
 * Holds the loan and the database helper that the repayment actions share, reads and updates the
 * LoanPeldeRix rows of that loan, and pushes results into the view model. Actions call
 * loadRepayments and updateRepayment, and their RecalculationResult goes to showResult. showResult
 * and applyRecalculation set LiveData values directly, so they belong on the main thread.
 */
package app.pelderix

import android.content.ContentValues
import android.os.Handler
import android.provider.BaseColumns
import android.view.View
import android.widget.Toast
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.pelderix.PeldeRixFragment
import app.database.PeldeRixTypeColumns
import app.database.LoanDatabaseHelper
import loan.calc.Regularity
import loan.calc.RepaymentType
import kotlin.jvm.internal.Ref
import loan.calc.LoanCalculation
import app.ui.toDateInt
import app.ui.toMillis
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class PeldeRixController(
	val fragment: PeldeRixFragment,
	val viewModel: PeldeRixViewModel
) {
	val handler = Handler()

	val dbHelper = LoanDatabaseHelper(fragment.requireContext())

	/**
	 * This must be assigned before loadRepayments, updateRepayment or any action runs, because
	 * reading it earlier throws.
	 */
	lateinit var loan: LoanCalculation

	var isLoading = false

	fun loadRepayments(): ArrayList<PeldeRixData> {

		val db = dbHelper.readableDatabase
		val calculationId = loan.calculationId!!

		// Rows are filtered to the current loan and ordered by _ID, so repayments come back in
		// insertion order.
		val cursor =
			db.query(
				"LoanPeldeRix",
				arrayOf(
					BaseColumns._ID,
					"Calculation",
					"Type",
					"Payment",
					"PaymentDate",
					"Created"
				),
				"Calculation=?",
				arrayOf(calculationId.toString()),
				null,
				null,
				"Calculation, ${BaseColumns._ID}"
			)

		val repayments = ArrayList<PeldeRixData>()

		while (cursor.moveToNext()) {

			val amount =
				cursor.getDouble(cursor.getColumnIndexOrThrow("Payment"))

			// PaymentDate is stored as epoch milliseconds and turned back into the Int date form
			// used by dateValue.
			val paymentInt =
				Date(
					cursor.getLong(
						cursor.getColumnIndexOrThrow("PaymentDate"))
				)
					.toDateInt()

			// The stored Type passes through toRepaymentCode, whose result is used as a 1-based
			// position in RepaymentType.values().
			val paymentType =
				RepaymentType.values()[PeldeRixTypeColumns.toRepaymentCode(
					cursor.getInt(cursor.getColumnIndexOrThrow("Type"))
				) - 1]

			val addedDate =
				Date(cursor.getLong(cursor.getColumnIndexOrThrow("Created")))

			val dataId = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID))

			// Regularity is not read back, so every loaded row gets Regularity.Monthly.
			val data =
				PeldeRixInput(
					amount,
					paymentInt,
					paymentType,
					Regularity.Monthly,
					addedDate)

			val repayment =
				PeldeRixData(
					dataId,
					cursor.getLong(cursor.getColumnIndexOrThrow("Calculation")),
					data)

			repayments.add(repayment)
		}

		cursor.close()
		db.close()

		return repayments
	}

	data class RecalculationResult(
		val calculation: PeldeRixCalculationResult?,
		val errorMessageId: Int?
	)

	class RecalculationDateComparator :
		Comparator<PeldeRix>
	{
		/**
		 * The arguments are swapped so later dates come first, meaning dates 9 and 5 sort as 9, 5.
		 */
		override fun compare(o1: PeldeRix, o2: PeldeRix): Int
		{
			return compareValues(o2.data.dateValue, o1.data.dateValue)
		}
	}

	/**
	 * A null result or a null calculation leaves the shown list unchanged. Any error id is shown
	 * as a long toast.
	 */
	fun showResult(result: RecalculationResult?)
	{
		if (result != null)
		{
			val c = result.calculation

			if (c != null)
			{
				val comparator = RecalculationDateComparator()

				val sortedRepayments =
					c.repayments.sortedWith(comparator)

				viewModel.calculations.value = sortedRepayments
			}

			val errorMessage = result.errorMessageId

			if (errorMessage != null)
			{
				val message = fragment.getString(errorMessage)
				Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
			}
		}
	}

	fun hideLoading()
	{
		// postValue lets this be called from any thread.
		viewModel.loadingVisibility.postValue(View.GONE)
		isLoading = false
	}

	/**
	 * Only Type, Payment, PaymentDate and Updated change, while Calculation and Created keep their
	 * stored values.
	 */
	fun updateRepayment(repayment: PeldeRixData)
	{
		val now = Calendar.getInstance().timeInMillis

		val row = ContentValues()

		// Stored code of the repayment type
		row.put(
			"Type",
			when (repayment.decreaseMode)
			{
				RepaymentType.REDUCE_PAYMENT -> 0
				RepaymentType.REDUCE_PAYMENT_PERIOD -> 1
			}
		)

		row.put("Payment", repayment.amount)
		row.put("PaymentDate", repayment.dateValue.toMillis())
		row.put("Updated", now)

		val where = "${BaseColumns._ID} = ?"
		val whereArgs = arrayOf(repayment.dataId.toString())

		val db = dbHelper.writableDatabase

		db.update("LoanPeldeRix", row, where, whereArgs)

		db.close()
	}

	companion object
	{
		// Hides the loading indicator in every case. A null element shows the cannot-load toast;
		// otherwise the loan and the repayments sorted by EntryDescendingComparator go into the
		// view model. A non-null element of another type throws at the cast.
		@JvmStatic
		fun applyRecalculation(
			controller: PeldeRixController,
			loan: LoanCalculation,
			calculation: Ref.ObjectRef<Any?>
		)
		{
			controller.hideLoading()

			val calculated = calculation.element

			if (calculated == null)
			{
				val message = controller.fragment.getString(R.string.early_repayment_cannot_load)

				Toast.makeText(controller.fragment.requireContext(), message, Toast.LENGTH_LONG).show()
			}
			else
			{
				val viewModel = controller.viewModel

				viewModel.loan = loan

				val result = calculated as PeldeRixCalculationResult

				val sortedRepayments =
					result.repayments.sortedWith(EntryDescendingComparator())

				viewModel.calculations.value = sortedRepayments
			}
		}
	}
}
