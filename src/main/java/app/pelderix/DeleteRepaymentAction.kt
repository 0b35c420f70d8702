/*
 * Deletes the LoanPeldeRix row whose _ID equals the repayment's dataId, reloads the loan's
 * remaining repayments and returns a fresh calculation with no error. A dataId that matches no row
 * deletes nothing, and the calculation still runs.
 */
package app.pelderix

import android.provider.BaseColumns

class DeleteRepaymentAction(
	private val repayment: PeldeRix,
	private val controller: PeldeRixController
) : Function0<PeldeRixController.RecalculationResult>
{
	override fun invoke(): PeldeRixController.RecalculationResult
	{
		val dataId = repayment.data.dataId

		val whereArgs = arrayOf("$dataId")
		val where = "${BaseColumns._ID} = ?"

		val db = controller.dbHelper.writableDatabase

		db.delete("LoanPeldeRix", where, whereArgs)

		db.close()

		val freshRepayments = controller.loadRepayments()

		val newCalculation =
			PeldeRixCalculator.calculate(controller.loan, freshRepayments)

		return PeldeRixController.RecalculationResult(newCalculation, null)
	}
}
