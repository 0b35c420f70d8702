/*
 * Builds and maintains a comparison table in which each loan fills one column and each loan
 * attribute one row. The nine TableRows are created and added to the table as the properties
 * initialise, so their order on screen follows their declaration order. addLoan appends one
 * formatted cell to every row, and ComparisonTableObserver forwards list insertions to addLoan and
 * clears every row on any removal. Construction reads the fragment's resources and context, so the
 * controller can only be built while the fragment is attached.
 */
package com.zenvorio.interestcalculator.comparison

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.databinding.ObservableList
import com.zenvorio.interestcalculator.R
import app.ui.NumberFormats
import loan.calc.LoanCalculation
import calculation.PaymentType
import terms.TermKindFormatter

class ComparisonTableController(private val fragment: ComparisonFragment, private val table: TableLayout) {
    /**
     * Turns a term kind into text from term_kind_array, which is shown as the unit after the term
     * length.
     */
    private val termKindFormatter =
        TermKindFormatter(fragment.resources.getStringArray(R.array.term_kind_array))
    /**
     * The fragment registers this on the comparisons list; it is declared before the rows but
     * touches them only from callbacks, after construction has finished.
     */
    val observer =
        ComparisonTableObserver(this)
    private val purchasePriceRow = createRow()
    private val downPaymentRow = createRow()
    private val downPaymentPercentRow = createRow()
    private val amountRow = createRow()
    private val interestRow = createRow()
    private val termRow = createRow()
    private val paymentTypeRow = createRow()
    private val paymentRow = createRow()
    private val overpaymentRow = createRow()

    class ComparisonTableObserver(private val controller: ComparisonTableController) :
        ObservableList.OnListChangedCallback<ObservableList<LoanCalculation>>() {
        // Whole-list, in-place and move changes are ignored, so the table reacts only to
        // insertions and removals.
        override fun onChanged(sender: ObservableList<LoanCalculation>?) {}
        override fun onItemRangeChanged(sender: ObservableList<LoanCalculation>?, positionStart: Int, itemCount: Int) {}
        override fun onItemRangeMoved(
            sender: ObservableList<LoanCalculation>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int,
        ) {}

        override fun onItemRangeRemoved(sender: ObservableList<LoanCalculation>?, positionStart: Int, itemCount: Int) {
            // Any removal clears the whole table
            controller.purchasePriceRow.removeAllViews()
            controller.downPaymentRow.removeAllViews()
            controller.downPaymentPercentRow.removeAllViews()
            controller.amountRow.removeAllViews()
            controller.interestRow.removeAllViews()
            controller.termRow.removeAllViews()
            controller.paymentTypeRow.removeAllViews()
            controller.paymentRow.removeAllViews()
            controller.overpaymentRow.removeAllViews()
        }

        override fun onItemRangeInserted(sender: ObservableList<LoanCalculation>?, positionStart: Int, itemCount: Int) {
            if (sender != null) {
                // Only the item at positionStart is read: a single add that makes the fifth loan
                // has index 4 and becomes the fifth column.
                val item: LoanCalculation =
                    sender[positionStart]
                controller.addLoan(item)
            }
        }
    }

    private fun createRow(): TableRow {
        val layoutParams = TableRow.LayoutParams(
            TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT
        )

        val row = TableRow(fragment.requireContext())
        row.layoutParams = layoutParams

        table.addView(row)
        return row
    }

    private fun createValueCell(value: Double?): TextView {
        // A null value yields an empty cell, which keeps the columns aligned because every row
        // still gains exactly one cell per loan.
        val text =
            if (value != null) NumberFormats.decimalFormat.format(value) else ""
        return createTextCell(text)
    }

    private fun createTextCell(text: String): TextView {
        val cell = TextView(fragment.requireContext())
        cell.text = text
        cell.setTextColor(Color.BLACK)
        cell.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        // Padding is in pixels, 10 on the left and right, to separate neighbouring columns.
        cell.setPadding(10, 0, 10, 0)

        val layoutParams = TableRow.LayoutParams(
            TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT
        )

        cell.layoutParams = layoutParams
        return cell
    }

    /**
     * Appends one cell to each of the nine rows, so after two calls every row holds two cells and
     * the table shows two columns.
     */
    fun addLoan(item: LoanCalculation) {
        purchasePriceRow.addView(createValueCell(item.purchasePrice))
        downPaymentRow.addView(createValueCell(item.downPayment))
        val downPaymentPercentString =
            if (item.downPaymentPercent != null) (
                        NumberFormats.decimalFormat.format(item.downPaymentPercent!!) + " %"
                    )
            else ""
        // The down-payment percent goes into downPaymentPercentRow with a " %" suffix. A null percent
        // leaves the cell empty.
        downPaymentPercentRow.addView(createTextCell(downPaymentPercentString))
        amountRow.addView(createValueCell(item.amount))
        interestRow.addView(createTextCell(
            NumberFormats.decimalFormat.format(item.interest) + " %"
        ))
        termRow.addView(createTextCell(
            item.loanTerm.toString() + " " + termKindFormatter.format(item.termKind!!)
        ))
        val paymentType: String
        val paymentTypes = fragment.resources.getStringArray(R.array.loan_payment_type_array)
        // Annuity takes the first entry of loan_payment_type_array and every other payment type
        // takes the second, so the array needs at least two entries.
        paymentType = if (item.paymentType == PaymentType.Annuity) {
            paymentTypes[0]
        } else {
            paymentTypes[1]
        }
        paymentTypeRow.addView(createTextCell(paymentType))
        paymentRow.addView(createValueCell(item.payment))
        overpaymentRow.addView(createValueCell(item.overpayment))
    }
}
