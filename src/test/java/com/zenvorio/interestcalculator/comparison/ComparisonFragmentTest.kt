/*
 * Checks the comparison screen in two ways. End to end, loans are saved into history through its
 * fragment-result listener, and two of them are sent to comparison from the row menu. Directly, a
 * ComparisonTableController is given a fresh TableLayout and every cell is read. loan() builds
 * one-year annuity loans at 12 %, so loans differ only in amount unless a test copies other values
 * in. Rows appear asynchronously, so save() must finish polling before pick() can find a row by
 * its name.
 */
package com.zenvorio.interestcalculator.comparison

import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.binding.ActionButtonBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import calculation.CalculationType
import calculation.PaymentType
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import interest.InterestPeriod
import loan.calc.LoanCalculation
import loan.calc.annuityPayment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class ComparisonFragmentTest {

    private val screens = Screens()

    /**
     * Each loan's payment comes from annuityPayment at 12 % over 12 months; for 10,000 that is
     * about 888.49. The overpayment stays 600 unless a copy replaces it.
     */
    private fun loan(name: String, amount: Double, type: PaymentType = PaymentType.Annuity) = LoanCalculation(
        name = name, calculationType = CalculationType.LoanAmount, amount = amount, interest = 12.0,
        loanTerm = 1, termKind = InterestPeriod.Year, paymentType = type,
        payment = amount.annuityPayment(12.0, 12), overpayment = 600.0, issueDate = 20240115, paymentDay = 15,
    )

    /** Saves [loans] through history's "InsertLoanKey" listener and waits until the list shows them all. */
    private fun save(vararg loans: LoanCalculation) {
        val history = screens.openFromDrawer(R.id.historyFragment)
        for (loan in loans) {
            history.parentFragmentManager.setFragmentResult("InsertLoanKey", bundleOf("CalculationItemKey" to loan))
        }
        val list = history.requireView().findViewById<RecyclerView>(R.id.calculations_inventory)
        // Rows arrive asynchronously, so the loop alternates idling the main looper with short
        // sleeps for up to ten seconds. The assertion after it then reports a shortfall instead of
        // hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (list.childCount < loans.size && System.currentTimeMillis() < deadline) {
            screens.idle()
            Thread.sleep(20)
        }
        assertEquals(loans.size, list.childCount)
    }

    /** Opens the history row's context menu for [name] and picks [itemId], as a user does. */
    private fun pick(name: String, itemId: Int): Fragment {
        val list = screens.current().requireView().findViewById<RecyclerView>(R.id.calculations_inventory)
        // first throws if no shown row carries the name, so the row must already be on screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.history_item_name).text == name }
        row.performClick()
        // The row click shows a PopupMenu. Its shadowed click listener is called with the chosen
        // item, as a tap on that item would.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(itemId))
        screens.idle()
        return screens.current()
    }

    /**
     * Flattens the table into one list of cell texts per row, so row r, column c is
     * cells(table)[r][c].
     */
    private fun cells(table: TableLayout) = (0 until table.childCount).map { r ->
        val row = table.getChildAt(r) as TableRow
        (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun comparingTwoSavedLoansGivesTwoColumnsAndClearingEmptiesTheTable() {
        save(loan("First", 10000.0), loan("Second", 25000.0))
        // Comparing the first loan, going back and comparing the second adds both to the same
        // comparison, which the two-column checks confirm.
        pick("First", R.id.history_item_context_menu_compare)
        // back to history, as a user does
        screens.activity.onBackPressedDispatcher.onBackPressed()
        screens.idle()
        val comparison = pick("Second", R.id.history_item_context_menu_compare)
        comparison as ComparisonFragment

        val view = comparison.requireView()
        val table = view.findViewById<TableLayout>(R.id.comparison_table)
        // the fourth row holds the loan amounts, one column per compared loan
        assertEquals(listOf("10,000", "25,000"), cells(table)[3])
        // Every row, not just the amount row, has one cell per compared loan.
        assertTrue(cells(table).all { it.size == 2 })

        // the action button of the comparison layout clears the compared loans
        DataBindingUtil.getBinding<ActionButtonBinding>(comparison.contentView())!!.actionButton.performClick()
        screens.idle()
        // Clearing keeps the rows but leaves them without cells.
        assertTrue(cells(table).all { it.isEmpty() })
    }

    @Test
    fun eachColumnHoldsTheNineFieldsInRowOrder() {
        val fragment = screens.openFromDrawer(R.id.comparisonFragment) as ComparisonFragment
        // A table of its own, so only the two loans added here appear.
        val table = TableLayout(fragment.requireContext())
        val controller = ComparisonTableController(fragment, table)
        controller.addLoan(
            loan("Full", 8000.0).copy(purchasePrice = 10000.0, downPayment = 2000.0, downPaymentPercent = 20.0,
                payment = 710.79, overpayment = 529.48)
        )
        // missing values leave empty cells, so the columns stay aligned; other types read Differentiated
        controller.addLoan(loan("Sparse", 5000.0, PaymentType.Differentiated).copy(payment = 466.67, overpayment = null))
        // The rows run purchase price, down payment, down-payment percent, amount, rate, term,
        // payment type, payment and overpayment. Full's 710.79 is 8,000 at 1 % a month over 12
        // months, and 529.48 = 12 × 710.79 − 8,000. Sparse's first differentiated payment is 5,000
        // / 12 + 1 % of 5,000 = 466.67.
        assertEquals(
            listOf(
                listOf("10,000", ""), listOf("2,000", ""), listOf("20 %", ""), listOf("8,000", "5,000"),
                listOf("12 %", "12 %"), listOf("1 years", "1 years"), listOf("Annuity", "Differentiated"),
                listOf("710.79", "466.67"), listOf("529.48", ""),
            ),
            cells(table),
        )
    }
}
