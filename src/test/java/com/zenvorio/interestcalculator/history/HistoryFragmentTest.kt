/*
 * Exercises the history list through the same fragment-result channel the calculator uses to save.
 * Each test opens history, posts one annuity loan named Car and waits until its row shows, then
 * drives one row-menu item. Row clicks open a PopupMenu whose listener is called directly. Copy
 * and rename answer an AlertDialog holding an EditText, and delete confirms one. Changes reach the
 * list asynchronously, so each check after an action goes through waitFor, which idles, forces a
 * layout and polls until a deadline.
 */
package com.zenvorio.interestcalculator.history

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.database.LoanDatabaseHelper
import calculation.CalculationType
import calculation.PaymentType
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import com.zenvorio.interestcalculator.pelderix.PeldeRixFragment
import interest.InterestPeriod
import loan.calc.LoanCalculation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    private lateinit var screens: Screens
    private lateinit var fragment: HistoryFragment

    /**
     * A getter, so it reads the view of whichever fragment is held at that moment; after going
     * back, the compare test reassigns fragment.
     */
    private val list get() = fragment.requireView().findViewById<RecyclerView>(R.id.calculations_inventory)

    /** Opens history from the drawer and hands it a calculation the way the calculator's Save does. */
    private fun openWithSavedRow() {
        screens = Screens()
        fragment = screens.openFromDrawer(R.id.historyFragment) as HistoryFragment
        // 100,000 at 12 % for 12 months pays 8,884.88 a month. 12 × 8,884.88 − 100,000 = 6,618.56,
        // stored here as 6,618.55.
        val calc = LoanCalculation(name = "Car", calculationType = CalculationType.LoanAmount, amount = 100000.0,
            interest = 12.0, loanTerm = 12, termKind = InterestPeriod.Month, paymentType = PaymentType.Annuity,
            payment = 8884.88, overpayment = 6618.55, issueDate = 20240115, paymentDay = 15)
        fragment.setFragmentResult("InsertLoanKey", bundleOf("CalculationItemKey" to calc))
        waitFor("one row") { names() == listOf("Car") }
    }

    /** Writes reach the list through postValue: idle, lay the list out and poll. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            screens.idle()
            // The view is null while the fragment is not shown, and list would throw, so layout is
            // forced only when the view exists.
            if (fragment.view != null) {
                // An explicit measure and layout at a fixed 1080 × 1920 lets the RecyclerView lay
                // out children for its current data before done() counts them.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
            }
            if (done()) return
            Thread.sleep(20)
        }
        // Throwing with the awaited condition's name keeps a stuck wait from passing silently.
        throw AssertionError("waited for $what")
    }

    private fun names() = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.history_item_name).text.toString()
    }

    /**
     * Collects every TextView's text depth-first in child order, so a row's texts come out in
     * layout order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Position lookup needs the row to have been laid out, which waitFor does; !! fails the test
     * otherwise.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Clicks the row, which opens its menu, and picks a menu item. */
    private fun pick(itemId: Int) {
        row(0).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
        screens.idle()
    }

    /** The name dialog of copy and rename: checks the suggested name, enters one, presses Proceed. */
    private fun answerNameDialog(suggested: String, name: String?) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val input = shadowOf(dialog).view as EditText
        // Only a prefix is checked, because copy suggests "Car - " followed by more text.
        assertTrue(input.text.toString(), input.text.toString().startsWith(suggested))
        // A null name keeps the suggested text, as copyAddsASecondRowOnTop uses.
        if (name != null) input.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun listShowsSavedCalculation() {
        openWithSavedRow()
        // An overpayment of 6,618.55 shows rounded as 6,619, and the total 106,618.55 as 106,619.
        // The last payment falls one year after the 15.01.24 issue date.
        assertEquals(listOf("Car", "⋮", "15.01.24, 100,000 at 12% for 1 years", "Payment", "8,884.88", "Overpayment",
            "6,619", "Total", "106,619", "Last payment", "15.01.25"), texts(row(0)))
    }

    @Test
    fun renameChangesTheName() {
        openWithSavedRow()
        pick(R.id.history_item_context_menu_rename)
        answerNameDialog("Car", "House")
        waitFor("the new name") { names() == listOf("House") }
    }

    @Test
    fun copyAddsASecondRowOnTop() {
        openWithSavedRow()
        pick(R.id.history_item_context_menu_copy)
        answerNameDialog("Car - ", null)
        waitFor("two rows, newest first") { names().size == 2 && names()[0].startsWith("Car - ") && names()[1] == "Car" }
    }

    @Test
    fun deleteAfterConfirmationRemovesRowAndItsEarlyRepayments() {
        openWithSavedRow()
        val helper = LoanDatabaseHelper(RuntimeEnvironment.getApplication())
        // The adapter's first item is the saved loan, carrying its database id.
        val id = (list.adapter as app.ui.ItemListAdapter<*>).items[0].let { (it as LoanCalculation).id!! }
        helper.writableDatabase.use { db ->
            for (loan in listOf(id, id + 1)) {
                db.insert("LoanPeldeRix", null, ContentValues().apply { put("Calculation", loan); put("Payment", 1000.0) })
            }
        }
        pick(R.id.history_item_context_menu_delete)
        // Delete only proceeds after the confirmation's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("no rows") { names().isEmpty() }
        helper.readableDatabase.use { db ->
            db.rawQuery("SELECT Calculation FROM LoanPeldeRix", null).use { c ->
                // only the other loan's early repayment is left
                assertEquals(1, c.count)
                c.moveToFirst()
                assertEquals(id + 1, c.getLong(0))
            }
        }
    }

    @Test
    fun shareStartsAChooserWithTheAmount() {
        openWithSavedRow()
        pick(R.id.history_item_context_menu_share)
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        for (line in listOf("Loan amount: 100,000", "Interest rate: 12.0%", "Payment: 8,884.88", "Overpayment / total: 6,619 / 106,619")) {
            assertTrue("$line in $text", text.contains(line))
        }
    }

    @Test
    fun compareEditScheduleEarlyRepaymentAndFabOpenTheirScreens() {
        openWithSavedRow()
        val cases = listOf(
            Triple(R.id.history_item_context_menu_compare, R.id.comparisonFragment, "8,884.88"),
            Triple(R.id.history_item_context_menu_edit, R.id.calculationFragment, "100,000"),
            // the last payment of the schedule
            Triple(R.id.history_item_context_menu_schedule, R.id.scheduleFragment, "15.01.25"),
            Triple(R.id.history_item_context_menu_early_repayment, R.id.peldeRixFragment, null))
        // Each case picks a menu item, checks the destination and a text the screen shows, then
        // goes back. A null text marks the early repayment screen, which is checked through its
        // controller instead.
        for ((menuId, destination, shown) in cases) {
            pick(menuId)
            assertEquals(destination, screens.navController.currentDestination?.id)
            val screen = screens.current()
            if (shown != null) {
                assertTrue("$shown on $screen", texts(screen.requireView()).contains(shown))
            } else {
                // the early repayment screen takes the loan on a thread of its own
                val controller = (screen as PeldeRixFragment).controller
                // controller.loan throws until the loan arrives, so runCatching turns that into
                // null and the poll continues.
                waitFor("the loan on the early repayment screen") { runCatching { controller.loan.name }.getOrNull() == "Car" }
            }
            screens.activity.onBackPressedDispatcher.onBackPressed()
            screens.idle()
            // Going back makes history the current fragment again; reassigning keeps list and
            // names reading that screen.
            fragment = screens.current() as HistoryFragment
            waitFor("the row again") { names() == listOf("Car") }
        }
        // The floating button opens a new calculation.
        fragment.requireView().findViewById<View>(R.id.fab).performClick()
        screens.idle()
        assertEquals(R.id.calculationFragment, screens.navController.currentDestination?.id)
    }
}
