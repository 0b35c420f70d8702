/*
 * Validates and saves edits to one existing repayment, then recalculates the loan. The date must
 * lie strictly between the loan's first and last payment dates and must not clash with another
 * saved row. The row's own date is allowed, so an edit that keeps its date passes. If
 * recalculation throws, the row is written back with the values loaded before the update, and an
 * update error id is returned with no calculation.
 */
package app.pelderix

import loan.calc.firstPaymentDate
import loan.calc.lastPaymentDate
import com.zenvorio.interestcalculator.R

class UpdateRepaymentAction(
	private val controller: PeldeRixController,
	private val input: PeldeRixData
) : Function0<PeldeRixController.RecalculationResult>
{
	override fun invoke(): PeldeRixController.RecalculationResult
	{
		val loan = controller.loan

		val paymentDate = input.dateValue
		val loanFirstPayment = loan.firstPaymentDate()
		val loanLastPayment = loan.lastPaymentDate()

		if (paymentDate <= loanFirstPayment || paymentDate >= loanLastPayment)
		{
			return PeldeRixController.RecalculationResult(
				null, R.string.early_repayment_date_incorrect)
		}

		val preloadedRepayments = controller.loadRepayments()

		val checkingDataId = input.dataId
		val checkingDate = input.dateValue

		val alreadyExist = preloadedRepayments.firstOrNull {
			it.dateValue == checkingDate && it.dataId != checkingDataId
		}

		if (alreadyExist != null)
		{
			return PeldeRixController.RecalculationResult(
				null, R.string.early_repayment_exist_on_date_cannot_add)
		}

		controller.updateRepayment(input)

		var errorMessage: Int? = null
		var newCalculation: PeldeRixCalculationResult? = null

		try
		{
			val freshRepayments = controller.loadRepayments()

			newCalculation = PeldeRixCalculator.calculate(controller.loan, freshRepayments)
		}
		catch (e: Throwable)
		{
			val dataId = input.dataId

			val original = preloadedRepayments.firstOrNull {
				it.dataId == dataId
			}

			controller.updateRepayment(original!!)

			errorMessage = R.string.early_repayment_cannot_update
		}

		return PeldeRixController.RecalculationResult(newCalculation, errorMessage)
	}
}
