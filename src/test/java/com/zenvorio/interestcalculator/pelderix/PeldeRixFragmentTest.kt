/*
 * Tests the early repayment screen opened from a history row. openScreen() saves a 120,000 loan
 * through history's fragment-result listener, picks the early repayment menu item and waits until
 * the view model has calculations. Repayments are added through the save button's dialog and
 * edited or deleted from each row's popup menu. Results arrive asynchronously, so checks poll with
 * a twenty-second waitFor. They compare the adapter's items, the LoanPeldeRix row count in the
 * database and the totals the binding shows.
 */
package com.zenvorio.interestcalculator.pelderix

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.database.LoanDatabaseHelper
import app.pelderix.PeldeRix
import app.pelderix.PeldeRixContextMenuAdapter
import calculation.CalculationType
import calculation.PaymentType
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import interest.InterestPeriod
import loan.calc.LoanCalculation
import loan.calc.Regularity
import loan.calc.RepaymentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PeldeRixFragmentTest {

    private lateinit var screens: Screens
    private lateinit var fragment: PeldeRixFragment

    // 120000 at 12 % over a year, annuity, issued 15 Jan 2024: payments on the 15th, Feb 2024 to Jan 2025.
    private val payment = 10661.85

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            screens.idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Saves a loan through the history screen and opens its early repayments from the row menu. */
    private fun openScreen() {
        screens = Screens()
        val history = screens.openFromDrawer(R.id.historyFragment)
        // 120,000 at 1 % a month over 12 months gives the 10,661.85 payment. 12 × 10,661.85 −
        // 120,000 = 7,942.2 is the overpayment.
        val loan = LoanCalculation(
            name = "Car", calculationType = CalculationType.LoanAmount, amount = 120000.0, interest = 12.0,
            loanTerm = 1, termKind = InterestPeriod.Year, paymentType = PaymentType.Annuity, payment = payment,
            overpayment = 7942.2, issueDate = 20240115, paymentDay = 15
        )
        history.parentFragmentManager.setFragmentResult("InsertLoanKey", bundleOf("CalculationItemKey" to loan))
        val list = history.requireView().findViewById<RecyclerView>(R.id.calculations_inventory)
        waitFor("the saved loan in history") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.history_item_context_menu_early_repayment, 0)
        waitFor("the early repayment screen") {
            val shown = screens.current()
            // Waiting for calculations, not just for the fragment, ensures the loan has loaded
            // before the dialog is used.
            shown is PeldeRixFragment && shown.layoutBinding.viewModel?.calculations?.value != null
        }
        fragment = screens.current() as PeldeRixFragment
    }

    private val list get() = fragment.requireView().findViewById<RecyclerView>(R.id.early_repayment_inventory)
    /**
     * The items run latest date first, as the asserted date lists show. Each carries its stored
     * data and the recalculated loan.
     */
    private val rows get() = (list.adapter as PeldeRixContextMenuAdapter).items

    /**
     * Counts straight from the table, apart from the adapter, so tests check what was stored as
     * well as what is shown.
     */
    private fun storedCount(): Int = LoanDatabaseHelper(fragment.requireContext()).readableDatabase.use { db ->
        db.rawQuery("SELECT COUNT(*) FROM LoanPeldeRix", null).use { it.moveToFirst(); it.getInt(0) }
    }

    /** The add button's dialog: date, amount, decrease the payment, repeat. */
    private fun add(date: String, amount: String, repeat: Regularity = Regularity.Once) {
        fragment.layoutBinding.saveFab.performClick()
        screens.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.early_repayment_creator_date).setText(date)
        dialog.findViewById<EditText>(R.id.early_repayment_creator_payment).setText(amount)
        // Every add decreases the payment; the edit test switches to the term.
        dialog.findViewById<RadioGroup>(R.id.decrease_radio_group).check(R.id.decrease_payment_radio_button)
        // The spinner positions follow Regularity's ordinal order.
        dialog.findViewById<Spinner>(R.id.repeat_spinner).setSelection(repeat.ordinal)
        // Clearing earlier toasts means awaitToast sees only a message caused by this add.
        ShadowToast.reset()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun addMonthlyFromSeptember() {
        add("20-Sep-2024", "1000", Regularity.Monthly)
        // Monthly from September through December gives four dates, and isLoading false means
        // recalculation has finished.
        waitFor("the repayments") { rows.size == 4 && !fragment.controller.isLoading }
    }

    /** Opens the row's menu and picks an item. */
    private fun rowMenu(position: Int, itemId: Int) {
        // Scrolling first gives the row a view holder, which an unlaid row lacks.
        list.scrollToPosition(position)
        waitFor("the row view") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(itemId, 0)
        screens.idle()
    }

    private fun awaitToast(): String {
        waitFor("a message") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun addsMonthlyRepeatedRepaymentOneRowPerDateWithLowerPayment() {
        openScreen()
        addMonthlyFromSeptember()
        // 20 Oct 2024 is a Sunday: it moves to the Monday
        assertEquals(listOf(20241220, 20241120, 20241021, 20240920), rows.map { it.data.dateValue })
        assertEquals(4, storedCount())
        val payments = rows.reversed().map { it.calculation.newMonthlyPayment }
        // The first repayment lowers the payment below 10,661.85, and each later one lowers it
        // further.
        assertTrue("$payments", payments[0] < payment && payments.zipWithNext().all { (a, b) -> b < a })
        assertEquals(View.GONE, fragment.layoutBinding.progressBar.visibility)
        // decreasing the payment shows the payment group, not the term group
        waitFor("a row view") { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.monthly_payment_value).visibility)
        // 8,549.65 is the newest row's payment after all four 1,000 repayments.
        assertEquals("8,549.65", row.findViewById<TextView>(R.id.monthly_payment_value).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.last_payment_date_value).visibility)
    }

    @Test
    fun editChangesTheAmount() {
        openScreen()
        addMonthlyFromSeptember()
        // rows[3] is the earliest repayment, dated 20240920.
        val edited = rows[3].data
        rowMenu(3, R.id.pelderix_item_context_menu_edit)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.early_repayment_editor_payment).setText("2500")
        dialog.findViewById<RadioGroup>(R.id.decrease_radio_group).check(R.id.decrease_term_radio_button)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Matching by dataId makes the wait end on the edited record, not on any row holding
        // 2,500.
        waitFor("the edited amount") { rows.any { it.data.dataId == edited.dataId && it.data.amount == 2500.0 } }
        assertEquals(listOf(1000.0, 1000.0, 1000.0, 2500.0), rows.map { it.data.amount })
        assertEquals(20240920, rows[3].data.dateValue)
        assertEquals(RepaymentType.REDUCE_PAYMENT_PERIOD, rows[3].data.decreaseMode)
    }

    @Test
    fun deleteRemovesOneRow() {
        openScreen()
        addMonthlyFromSeptember()
        // The dates left once the second row is gone, in their shown order.
        val kept = rows.map { it.data.dateValue } - rows[1].data.dateValue
        rowMenu(1, R.id.pelderix_item_context_menu_delete)
        waitFor("three rows") { rows.size == 3 }
        assertEquals(kept, rows.map { it.data.dateValue })
        assertEquals(3, storedCount())
    }

    @Test
    fun deleteAllEmptiesTheList() {
        openScreen()
        addMonthlyFromSeptember()
        rowMenu(0, R.id.pelderix_item_context_menu_delete_all)
        waitFor("an empty list") { rows.isEmpty() }
        assertEquals(0, storedCount())
        // With no repayments left, the totals are blank.
        assertEquals("", fragment.layoutBinding.totalPaidText.text.toString())
    }

    @Test
    fun dateBeforeTheLoanStartsShowsTheDateMessageAndWritesNothing() {
        openScreen()
        // 10 Jan 2024 is before the loan's 15 Jan 2024 issue date.
        add("10-Jan-2024", "1000")
        assertEquals(fragment.getString(R.string.early_repayment_date_incorrect), awaitToast())
        assertEquals(0, storedCount())
        assertTrue(rows.isEmpty())
    }

    @Test
    fun takenDateAndTooBigAmountAreRefused() {
        openScreen()
        add("20-Mar-2024", "1000")
        waitFor("one row") { rows.size == 1 && !fragment.controller.isLoading }
        // A second repayment on a date that is already taken is refused, as is one larger than the
        // loan allows.
        add("20-Mar-2024", "500")
        assertEquals(fragment.getString(R.string.early_repayment_exist_on_date_cannot_add), awaitToast())
        add("20-Apr-2024", "500000")
        assertEquals(fragment.getString(R.string.early_repayment_to_big), awaitToast())
        // Neither refusal writes a row.
        assertEquals(1, storedCount())
        assertEquals(1, rows.size)
    }

    @Test
    fun totalsAfterAnAdd() {
        openScreen()
        addMonthlyFromSeptember()
        val b = fragment.layoutBinding
        waitFor("the totals") { b.totalPaidText.text.isNotEmpty() }
        // 4 × 1,000 = 4,000, and 4,000 / 120,000 = 3.33 % of the loan.
        assertEquals("4,000", b.totalPaidText.text.toString())
        // The saved percentages divide by the original figures: 2,112.2 / 10,661.85 = 19.81 % and
        // 64.11 / 7,942.2 = 0.81 %.
        assertEquals("(3.33 % of the loan)", b.totalPaidPercentText.text.toString())
        // the payment falls from 10,661.85 to the newest row's 8,549.65
        assertEquals("2,112.2 (19.81 %)", b.paymentSavedText.text.toString())
        // interest saved: 29.14 + 12.23 + 16.01 + 6.73 of the 7,942.2 overpayment
        assertEquals("64.11 (0.81 %)", b.interestSavedText.text.toString())
        // Every repayment here decreases the payment, and the term shows no months reduced.
        assertEquals("0 months", b.termReducedText.text.toString())
    }
}
