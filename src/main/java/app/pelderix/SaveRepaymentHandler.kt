/*
 * Turns an edited input into a PeldeRixData that keeps the existing repayment's row id and loan
 * id. It then runs UpdateRepaymentAction through CalculationRunnable on a newly started thread, so
 * invoke returns before the update finishes.
 */
package app.pelderix

import app.executor.CalculationRunnable
import kotlin.jvm.internal.Ref

class SaveRepaymentHandler(
	private val repayment: PeldeRix,
	private val controller: PeldeRixController
) : Function1<PeldeRixInput, Unit>
{
	override fun invoke(input: PeldeRixInput)
	{
		val dataId = repayment.data.dataId
		val loanId = repayment.data.loanId
		val data = PeldeRixData(dataId, loanId, input)

		val action = UpdateRepaymentAction(controller, data)

		val result = Ref.ObjectRef<PeldeRixController.RecalculationResult>()

		// Runs the update on a background thread
		Thread(CalculationRunnable(2, controller, result, action)).start()
	}
}
