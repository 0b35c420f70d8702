/*
 * Checks the schedule screen against a fixed one-year annuity loan: once opened from a saved
 * calculation in the history list, and once fed period lists directly through the activity-scoped
 * ScheduleViewModel. Both tests read the screen through rows, which turns the schedule TableLayout
 * into lists of cell texts. Before opening the screen, the first test writes an early repayment
 * row through the view model's database helper, so the screen has to merge that row into the
 * schedule.
 */
package com.zenvorio.interestcalculator.schedule

import android.content.ContentValues
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.history.ui.HistoryItemMenuBinder
import app.ui.NumberFormats
import app.ui.toMillis
import calculation.CalculationType
import calculation.PaymentType
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import interest.InterestPeriod
import loan.calc.LoanCalculation
import loan.calc.paymentList
import loan.calc.annuityPayment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import schedule.ScheduleViewModel

@RunWith(RobolectricTestRunner::class)
class ScheduleFragmentTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own Screens and
     * activity.
     */
    private val screens = Screens()

    /** 10,000 at 12 % over a year from 15 January 2024: twelve annuity payments on the 15th. */
    private val loan = LoanCalculation(
        name = "Car", calculationType = CalculationType.LoanAmount, amount = 10000.0, interest = 12.0,
        loanTerm = 1, termKind = InterestPeriod.Year, paymentType = PaymentType.Annuity,
        payment = 10000.0.annuityPayment(12.0, 12), overpayment = 661.91, issueDate = 20240115, paymentDay = 15,
    )

    /** The table's rows as their five cells: date, payment, interest, principal, remaining. */
    private fun rows(fragment: ScheduleFragment): List<List<String>> {
        // Every child must be a TableRow whose cells are all TextViews; any other view makes the
        // casts throw.
        val table = fragment.requireView().findViewById<TableLayout>(R.id.scheduleTable)
        return (0 until table.childCount).map { r ->
            val row = table.getChildAt(r) as TableRow
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }
    }

    /**
     * Parses with the same decimal format the screen uses, so a cell such as "2,000" gives 2000.0.
     */
    private fun number(text: String) = NumberFormats.decimalFormat.parse(text)!!.toDouble()

    @Test
    fun scheduleOfSavedLoanListsItsStoredEarlyRepaymentOnItsDate() {
        val history = screens.openFromDrawer(R.id.historyFragment)
        // Setting this fragment result on the history screen's manager is how the loan gets saved,
        // and the list fills later, hence the polling below.
        history.parentFragmentManager.setFragmentResult("InsertLoanKey", bundleOf("CalculationItemKey" to loan))
        val list = history.requireView().findViewById<RecyclerView>(R.id.calculations_inventory)
        // Polls for up to ten seconds; if no row comes, single() below fails on an empty adapter.
        val deadline = System.currentTimeMillis() + 10_000
        while (list.childCount == 0 && System.currentTimeMillis() < deadline) {
            screens.idle()
            Thread.sleep(20)
        }
        // single() also fails if more than one calculation was saved; its calculationId ties the
        // repayment row to this loan.
        val saved = (list.adapter as HistoryItemMenuBinder).items.single()
        // one stored early repayment of 2,000 on 1 June 2024 that reduces the payment (Type 0), written
        // through the loan database helper the schedule screen reads
        val db = ViewModelProvider(screens.activity)[ScheduleViewModel::class.java].dbHelper.writableDatabase
        // The row goes straight into LoanPeldeRix, with the payment date stored as milliseconds
        // through toMillis rather than as an integer date like the loan's.
        db.insert("LoanPeldeRix", null, ContentValues().apply {
            put("Calculation", saved.calculationId)
            put("Type", 0)
            put("Regularity", 0)
            put("Payment", 2000.0)
            put("PaymentDate", 20240601.toMillis())
            put("Created", System.currentTimeMillis())
            put("Updated", System.currentTimeMillis())
        })
        db.close()

        // A click opens the item's popup menu, and the schedule entry is chosen by calling that
        // menu's click listener directly.
        list.getChildAt(0).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.history_item_context_menu_schedule))
        screens.idle()
        val rows = rows(screens.current() as ScheduleFragment)

        // indexOfFirst gives -1 when no row has the repayment's date, and rows[-1] then throws,
        // failing the test.
        val at = rows.indexOfFirst { it[0] == "01.06.24" }
        // The repayment row is all principal: 2,000 paid, 0 interest, 2,000 off the balance.
        assertEquals(listOf("01.06.24", "2,000", "0", "2,000"), rows[at].subList(0, 4))
        // the balance after the row before it (the 15 May payment), lowered by the repayment
        assertEquals("15.05.24", rows[at - 1][0])
        // Both balances are parsed back to numbers, so the drop of exactly 2,000 is checked to
        // within 0.001 instead of as text.
        assertEquals(number(rows[at - 1][4]) - 2000.0, number(rows[at][4]), 0.001)
    }

    @Test
    fun filterFlagChoosesTheFullOrTheFilteredList() {
        // the activity-scoped lists outlive the screen: with no flag yet, the screen opens on the full list
        val model = ViewModelProvider(screens.activity)[ScheduleViewModel::class.java]
        // Both lists are set before the screen opens; the filtered one holds the first three of
        // the twelve periods.
        model.periodList = loan.paymentList()
        model.filteredPeriodList = model.periodList.take(3).toMutableList()
        screens.navController.navigate(R.id.scheduleFragment)
        screens.idle()
        val fragment = screens.current() as ScheduleFragment
        // With no filter value set yet, all twelve periods appear.
        assertEquals(12, rows(fragment).size)

        // Toggling the flag redraws the same fragment, first with the filtered list and then with
        // the full one again.
        model.filterEnabled.value = true
        screens.idle()
        assertEquals(listOf("15.02.24", "15.03.24", "15.04.24"), rows(fragment).map { it[0] })
        model.filterEnabled.value = false
        screens.idle()
        assertEquals(12, rows(fragment).size)
    }
}
