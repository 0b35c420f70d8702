package com.zenvorio.interestcalculator.history

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import calculation.CalculationType
import calculation.PaymentType
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import interest.InterestPeriod
import loan.calc.LoanCalculation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    private lateinit var screens: Screens
    private lateinit var fragment: HistoryFragment

    private val list get() = fragment.requireView().findViewById<RecyclerView>(R.id.calculations_inventory)

    /** Opens history from the drawer and saves one calculation there, as the calculator's Save does. */
    private fun openWithSavedRow() {
        screens = Screens()
        fragment = screens.openFromDrawer(R.id.historyFragment) as HistoryFragment
        val calc = LoanCalculation(name = "Car", calculationType = CalculationType.LoanAmount, amount = 100000.0,
            interest = 12.0, loanTerm = 12, termKind = InterestPeriod.Month, paymentType = PaymentType.Annuity,
            payment = 8884.88, overpayment = 6618.55, issueDate = 20240115, paymentDay = 15)
        fragment.setFragmentResult("InsertLoanKey", bundleOf("CalculationItemKey" to calc))
        waitForRows(1)
    }

    private fun waitForRows(count: Int) {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            screens.idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            if (list.adapter!!.itemCount == count && list.childCount == count) return
            Thread.sleep(20)
        }
        throw AssertionError("expected $count rows, have ${list.adapter!!.itemCount}")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Opens the row's menu with a click and picks an item, as a user does. */
    private fun pick(position: Int, itemId: Int) {
        row(position).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
        screens.idle()
    }

    @Test
    fun listShowsSavedCalculation() {
        openWithSavedRow()
        println("ROW " + texts(row(0)))
    }

    @Test
    fun shareStartsChooser() {
        openWithSavedRow()
        pick(0, R.id.history_item_context_menu_share)
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        println("CHOOSER $chooser")
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        println("TEXT " + send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun opens() {
        openWithSavedRow()
        for ((menuId, destination) in listOf(
            R.id.history_item_context_menu_compare to R.id.comparisonFragment,
            R.id.history_item_context_menu_edit to R.id.calculationFragment,
            R.id.history_item_context_menu_schedule to R.id.scheduleFragment,
            R.id.history_item_context_menu_early_repayment to R.id.peldeRixFragment)) {
            pick(0, menuId)
            Thread.sleep(500); screens.idle()
            assertEquals(destination, screens.navController.currentDestination?.id)
            println("DEST $destination " + texts(screens.current().requireView()))
            screens.activity.onBackPressedDispatcher.onBackPressed()
            screens.idle()
            fragment = screens.current() as HistoryFragment
            waitForRows(1)
        }
    }
}
