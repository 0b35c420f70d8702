/*
 * Deletes every repayment row stored under the given calculation id, then recalculates
 * controller.loan with an empty list instead of reloading rows. The returned error id is always
 * null.
 */
package app.pelderix

class DeleteAllRepaymentsAction(
	private val controller: PeldeRixController,
	private val calculationId: Long
) : Function0<PeldeRixController.RecalculationResult>
{
	override fun invoke(): PeldeRixController.RecalculationResult
	{
		val whereArgs = arrayOf(calculationId.toString())
		val where = "Calculation = ?"

		val db = controller.dbHelper.writableDatabase
		db.delete("LoanPeldeRix", where, whereArgs)
		db.close()

		val freshRepayments = emptyList<PeldeRixData>()

		val newCalculation = PeldeRixCalculator.calculate(controller.loan, freshRepayments)

		return PeldeRixController.RecalculationResult(newCalculation, null)
	}
}
