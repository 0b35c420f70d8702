/*
 * Binds one early repayment row: the repayment's own date and amount, then each figure from its
 * calculation, with amounts through the shared decimal format and dates through
 * formatDateIntDefault. Every value is written whatever the mode; the repayment's decrease mode
 * then hides one group of views and shows the other through setViewsVisibility, so a row shows
 * either the monthly payment figures or the end date and term figures.
 */
package app.pelderix

import android.view.View
import android.widget.TextView
import app.ui.ItemListAdapter
import app.ui.NumberFormats
import app.ui.formatDateIntDefault
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.pelderix.PeldeRixFragment
import loan.calc.RepaymentType

/** Base item list adapter for early repayment items. */
abstract class PeldeRixItemBinder(fragment: PeldeRixFragment)
    : ItemListAdapter<PeldeRix>(layoutId = R.layout.early_repayment_item_layout) {

    /**
     * Final, so subclasses change only click handling, not binding. The item must be
     * PeldeRix, or the cast throws.
     */
    final override fun bindItemView(view: View, item: Any) {
        val peldeRix = item as PeldeRix
        val data = peldeRix.data
        view.findViewById<TextView>(R.id.date_value).text = data.paymentDate.formatDateIntDefault()
        val decimalFormat = NumberFormats.decimalFormat
        view.findViewById<TextView>(R.id.payment_value).text =
            decimalFormat.format(data.payment)
        val calculation = peldeRix.calculation
        view.findViewById<TextView>(R.id.monthly_payment_value).text =
            decimalFormat.format(calculation.newMonthlyPayment)
        view.findViewById<TextView>(R.id.monthly_payment_reduced_value).text =
            decimalFormat.format(calculation.paymentReducedBy)
        view.findViewById<TextView>(R.id.last_payment_date_value).text =
            calculation.lastPaymentDate.formatDateIntDefault()
        view.findViewById<TextView>(R.id.loan_term_reduced_value).text =
            calculation.loanTermReducedBy.toString()
        view.findViewById<TextView>(R.id.overpayment_reduced_value).text =
            decimalFormat.format(calculation.overpaymentReducedBy)
        view.findViewById<TextView>(R.id.remaining_value).text =
            decimalFormat.format(calculation.remaining)
        // Decreasing the payment shows the monthly payment views, decreasing the term the loan
        // term views
        if (data.decreaseMode == RepaymentType.REDUCE_PAYMENT) {
            setViewsVisibility(View.GONE, view, lastPaymentViews)
            setViewsVisibility(View.VISIBLE, view, monthlyPaymentViews)
        } else {
            setViewsVisibility(View.GONE, view, monthlyPaymentViews)
            setViewsVisibility(View.VISIBLE, view, lastPaymentViews)
        }
    }

    /**
     * Ids shown only when the repayment reduces the payment.
     */
    val monthlyPaymentViews = listOf(
        R.id.monthly_payment_label,
        R.id.monthly_payment_value,
        R.id.monthly_payment_reduced_label,
        R.id.monthly_payment_reduced_value
    )

    /**
     * Ids shown for any other decrease mode, where the term is reduced.
     */
    val lastPaymentViews = listOf(
        R.id.last_payment_date_label,
        R.id.last_payment_date_value,
        R.id.loan_term_reduced_label,
        R.id.loan_term_reduced_value_layout
    )

    /**
     * Every id must be in the item layout, as a missing view makes the visibility assignment
     * throw.
     */
    fun setViewsVisibility(visibility: Int, view: View, viewIds: List<Int>) {
        for (viewId in viewIds) {
            view.findViewById<View>(viewId).visibility = visibility
        }
    }
}
