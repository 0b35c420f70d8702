/*
 * Fills one history row from a LoanCalculation and leaves click handling to subclasses through
 * onItemClick. The context and term-kind names are read once at construction, so the fragment must
 * be attached by then.
 */
package app.history.ui

import android.view.View
import android.widget.TextView
import loan.calc.lastPaymentDate
import base.BaseFragment
import com.zenvorio.interestcalculator.R
import loan.calc.LoanCalculation
import terms.TermKindNames
import app.ui.ItemListAdapter
import app.ui.NumberFormats.decimalFormat
import app.ui.NumberFormats.wholeNumberFormat
import app.ui.toIntString

abstract class HistoryItemBinder(fragment: BaseFragment) : ItemListAdapter<LoanCalculation>(R.layout.history_item_layout) {

    val context = fragment.requireContext()

    /**
     * Maps a term kind to its display label in the summary line.
     */
    val termKinds = TermKindNames(context.resources.getStringArray(R.array.term_kind_array))

    /**
     * Final, so subclasses such as HistoryItemMenuBinder override onItemClick instead.
     */
    final override fun bindItemView(view: View, item: Any) {
        item as LoanCalculation
        view.findViewById<TextView>(R.id.history_item_name).text = item.calculationName

        // The issue date joined with the amount, then the interest, term length and term-kind name
        // fill the summary format; a null issueDate or termKind throws.
        view.findViewById<TextView>(R.id.history_item_summary).text = context.resources.getString(
            R.string.history_item_summary,
            item.issueDate!!.toIntString() + ", " + decimalFormat.format(item.amount),
            decimalFormat.format(item.interest),
            item.loanTerm,
            termKinds.nameOf(item.termKind!!),
        )

        view.findViewById<TextView>(R.id.history_item_payment).text = decimalFormat.format(item.payment)

        view.findViewById<TextView>(R.id.history_item_overpayment).text = wholeNumberFormat.format(item.overpayment)

        // The total is amount plus overpayment, e.g. 10000 + 1500 gives 11500; it is null when
        // either value is missing.
        view.findViewById<TextView>(R.id.history_item_total).text = wholeNumberFormat.format(
            if (item.amount != null && item.overpayment != null) item.amount!! + item.overpayment!! else null
        )

        view.findViewById<TextView>(R.id.history_item_last_payment_date).text = item.lastPaymentDate().toIntString()
    }
}
