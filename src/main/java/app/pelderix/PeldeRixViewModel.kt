/*
 * Holds the texts for the repayment totals and recomputes them whenever the calculations list
 * changes. A permanent observer, registered at construction, runs TotalsUpdater, which needs loan
 * to be set and reads the current list. The texts are posted, so updates may come from any thread.
 */
package app.pelderix

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenvorio.interestcalculator.R
import kotlin.jvm.internal.FunctionAdapter
import loan.calc.LoanCalculation
import app.ui.ActivityTrackingViewModel
import app.ui.NumberFormats

class PeldeRixViewModel(application: Application) : ActivityTrackingViewModel(application)
{
	var loan: LoanCalculation? = null

	val monthsLabel = application.getString(R.string.months)

	val percentLabel = application.getString(R.string.early_repayment_total_percent_of)

	val paymentTotalText = MutableLiveData<String>()
	val paymentTotalPercentText = MutableLiveData<String>()

	val paymentSavedText = MutableLiveData<String>()
	val termReducedText = MutableLiveData<String>()
	val interestTotalText = MutableLiveData<String>()

	val loadingVisibility = MutableLiveData<Int>()
	val refreshEvent = MutableLiveData<Unit>()
	val calculations = MutableLiveData<List<PeldeRix>>()

	init
	{
		calculations.observeForever(FunctionObserver(TotalsUpdater()))
	}

	inner class TotalsUpdater :
		Function1<List<PeldeRix>?, Unit>
	{
		override fun invoke(values: List<PeldeRix>?)
		{
			// Nothing updates until loan is set. The argument is ignored in favour of
			// calculations.value.
			val l = loan ?: return
			val cs = calculations.value ?: return

			var paymentTotal: Double? = null
			var newPayment: Double? = null

			var monthsReduced: Int? = null
			var savedInterest: Double? = null

			// An empty list leaves all four totals null, which clears every text. The new payment
			// is read from the list's first entry only.
			if (cs.isNotEmpty())
			{
				paymentTotal = cs.sumByDouble { it.data.amount }
				newPayment = cs[0].calculation.newMonthlyPayment
				monthsReduced = cs.sumBy { it.calculation.loanTermReducedBy }
				savedInterest = cs.sumByDouble { it.calculation.overpaymentReducedBy }
			}

			// amount, payment and overpayment must be non-null on the loan, or these throw, even
			// for an empty list.
			val amount = l.amount!!
			val payment = l.payment!!
			val overpayment = l.overpayment!!

			if (paymentTotal == null)
			{
				paymentTotalText.postValue(null)
				paymentTotalPercentText.postValue(null)
			}
			else
			{
				paymentTotalText.postValue(NumberFormats.decimalFormat.format(paymentTotal))

				// For example, repayments totalling 5,000 on a loan of 100,000 give 5.
				val percentOfLoan =
					NumberFormats.decimalFormat.format(paymentTotal / amount * 100)

				paymentTotalPercentText.postValue("($percentOfLoan % $percentLabel")
			}

			if (newPayment == null)
			{
				paymentSavedText.postValue(null)
			}
			else
			{
				// Example: payment 1,200 and newPayment 1,000 give 200, shown as 16.67 % of
				// payment.
				val savedAmount = payment - newPayment
				val savedAmountText = NumberFormats.decimalFormat.format(savedAmount)
				val percentOfPayment = savedAmount / payment * 100

				paymentSavedText.postValue(
					"$savedAmountText (" +
							"${NumberFormats.decimalFormat.format(percentOfPayment)} %)")
			}

			if (monthsReduced == null)
			{
				termReducedText.postValue(null)
			}
			else
			{
				termReducedText.postValue("$monthsReduced $monthsLabel")
			}

			if (savedInterest == null)
			{
				interestTotalText.postValue(null)
			}
			else
			{
				val savedInterestText = NumberFormats.decimalFormat.format(savedInterest)

				// Saved interest is shown as a share of the loan's overpayment, so 1,500 saved of
				// 30,000 gives 5 %.
				interestTotalText.postValue(
					"$savedInterestText (" +
							"${NumberFormats.decimalFormat.format(savedInterest / overpayment * 100)} %)")
			}
		}
	}

	/**
	 * Wraps a function as a LiveData Observer. Two wrappers around the same delegate compare equal
	 * and hash alike.
	 */
	class FunctionObserver<T>(private val delegate: (T) -> Unit) :
		Observer<T>, FunctionAdapter
	{
		override fun getFunctionDelegate(): Function<*> = delegate

		override fun onChanged(value: T)
		{
			delegate(value)
		}

		override fun equals(other: Any?): Boolean
		{
			val o = other as? Observer<*>
			val f = other as? FunctionAdapter
			return when
			{
				o == null -> false
				f == null -> false
				else -> delegate == f.getFunctionDelegate()
			}
		}

		override fun hashCode(): Int = delegate.hashCode()
	}
}
