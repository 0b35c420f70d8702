package com.zenvorio.interestcalculator.schedule

import android.content.ContentValues
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.database.LoanDatabaseHelper
import app.history.ui.HistoryItemMenuBinder
import app.ui.NumberFormats
import app.ui.toMillis
import calculation.CalculationType
import calculation.PaymentType
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import interest.InterestPeriod
import loan.calc.LoanCalculation
import loan.calc.principalFromPayment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class ScheduleFragmentTest {

    private val screens = Screens()

    /** Saves a loan of 10,000 at 12 % over a year through history, then picks Schedule in its row menu. */
    private fun scheduleOfSavedLoan(repayment: Double? = null, repaymentDate: Int = 0): ScheduleFragment {
        val history = screens.openFromDrawer(R.id.historyFragment)
        val loan = LoanCalculation(
            name = "Car", calculationType = CalculationType.LoanAmount, amount = 10000.0, interest = 12.0,
            loanTerm = 1, termKind = InterestPeriod.Year, paymentType = PaymentType.Annuity,
            payment = 10000.0.principalFromPayment(12.0, 12), overpayment = 661.91, issueDate = 20240115, paymentDay = 15,
        )
        val list = history.requireView().findViewById<RecyclerView>(R.id.calculations_inventory)
        val adapter = list.adapter as HistoryItemMenuBinder
        val count = adapter.items.size
        history.parentFragmentManager.setFragmentResult("InsertLoanKey", bundleOf("CalculationItemKey" to loan))
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter.items.size == count && System.currentTimeMillis() < deadline) {
            screens.idle()
            Thread.sleep(20)
        }
        screens.idle()
        // newest first
        val saved = adapter.items.first()
        if (repayment != null) {
            // a stored early repayment that reduces the payment (Type 0), as the early repayment screen writes it
            val db = LoanDatabaseHelper(history.requireContext()).writableDatabase
            println("INSERT " + saved + " " + adapter.items.size); println("ID " + db.insert("LoanPeldeRix", null, ContentValues().apply {
                put("Calculation", saved.calculationId)
                put("Type", 0)
                put("Regularity", 0)
                put("Payment", repayment)
                put("PaymentDate", repaymentDate.toMillis())
                put("Created", System.currentTimeMillis())
                put("Updated", System.currentTimeMillis())
            }))
            db.close()
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.history_item_context_menu_schedule))
        screens.idle()
        return screens.current() as ScheduleFragment
    }

    /** The table's rows as their five cells: date, payment, interest, principal, remaining. */
    private fun rows(fragment: ScheduleFragment): List<List<String>> {
        val table = fragment.requireView().findViewById<TableLayout>(R.id.scheduleTable)
        return (0 until table.childCount).map { r ->
            val row = table.getChildAt(r) as TableRow
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }
    }

    private fun number(text: String) = NumberFormats.decimalFormat.parse(text)!!.toDouble()

    @Test
    fun scheduleOfSavedLoanListsItsStoredEarlyRepaymentOnItsDate() {
        val rows = rows(scheduleOfSavedLoan(repayment = 2000.0, repaymentDate = 20240601))
        rows.forEach { println("ROW $it") }
        val repayment = rows.single { it[0] == "01.06.24" }
        assertEquals(listOf("2,000", "0", "2,000"), repayment.subList(1, 4))
        // the balance after the last payment before it (15 May), lowered by the repayment
        val before = rows.single { it[0] == "15.05.24" }
        assertEquals(number(before[4]) - 2000.0, number(repayment[4]), 0.001)
    }

    @Test
    fun filterFlagChoosesTheFullOrTheFilteredList() {
        val fragment = scheduleOfSavedLoan()
        val model = fragment.scheduleViewModel
        // the sent loan turns the filter on, with the filtered list a copy of its twelve payments
        assertEquals(true, model.filterEnabled.value)
        assertEquals(12, rows(fragment).size)
        model.filteredPeriodList = model.periodList.take(3).toMutableList()
        model.filterEnabled.value = false
        screens.idle()
        assertEquals(12, rows(fragment).size)
        model.filterEnabled.value = true
        screens.idle()
        assertEquals(model.filteredPeriodList.map { NumberFormats.decimalFormat.format(it.remaining) }, rows(fragment).map { it[4] })
    }
}
