/*
 * Drives the loan calculator form end to end. Values are typed into bound EditTexts and Calculate
 * is clicked, then the test polls until the result card is visible. Tests then check formatted
 * results, validation toasts, which fields each calculation type enables, reset, the issue-date
 * picker and the schedule's yearly versus per-payment view. Saving goes through a name dialog to
 * the history screen. An edit from a history row's menu returns to the calculator and saves back
 * over the same row. Each action is followed by screens.idle() so posted work runs before the next
 * step.
 */
package com.zenvorio.interestcalculator.loancalculation

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.InterestCalculatorBinding
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import com.zenvorio.interestcalculator.history.HistoryFragment
import loan.calc.DatePickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalculationFragmentTest {

    private val screens = Screens()
    /**
     * Getters on screens.current(), so after navigating away and back they resolve to whichever
     * calculator is shown; the cast fails if another screen is current.
     */
    private val fragment get() = screens.current() as CalculationFragment
    private val form get() = fragment.calculationLayoutBinding as InterestCalculatorBinding

    /**
     * Polls for up to ten seconds and throws with the awaited step's name if the condition never
     * holds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            screens.idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("$what did not happen")
    }

    private fun type(view: EditText, text: String) {
        view.setText(text)
        screens.idle()
    }

    private fun click(view: View) {
        // performClick returns false when the view has no click listener, so this also asserts
        // that the control is wired.
        assertTrue(view.performClick())
        screens.idle()
    }

    private fun toggle(box: CheckBox) {
        // Unlike click, this does not assert a listener.
        box.performClick()
        screens.idle()
    }

    /** Types amount, yearly rate and term in years, taps Calculate and waits for the result card. */
    private fun calculate(amount: String, rate: String, years: String) {
        type(form.amountInput, amount)
        type(form.mboundView9, rate)
        type(form.mboundView10, years)
        click(form.calculateActionButton)
        waitFor("the result card") { form.resultCardView.visibility == View.VISIBLE }
    }

    private fun historyRows(): List<View> {
        val list = screens.current().requireView().findViewById<RecyclerView>(R.id.calculations_inventory)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun rowsNamed(name: String) = historyRows().filter { it.text(R.id.history_item_name) == name }

    /** Saves the shown calculation, giving the name in the dialog if one is asked for; waits for history. */
    private fun save(name: String?) {
        click(form.saveButton)
        // A new calculation asks for a name. Saving an edited one asks for none, which the edit
        // test passes as null.
        if (name != null) {
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            (shadowOf(dialog).view as EditText).setText(name)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Saving navigates to history, and waiting for it lets rowsNamed read that screen.
        waitFor("the history screen") { screens.current() is HistoryFragment }
    }

    @Test
    fun calculatesPaymentFromAmountRateAndTerm() {
        calculate("100000", "12", "1")
        // 100,000 at 12 % for one year gives 8,884.88 a month. The overpayment 12 × 8,884.88 −
        // 100,000 = 6,618.56 shows as 6,619, and the total as 106,619.
        assertEquals("8,884.88", form.paymentEditText.text.toString())
        assertEquals("6,619", form.overpaymentInput.text.toString())
        assertEquals("106,619", form.mboundView18.text.toString())
        assertEquals(View.GONE, form.progressBar.visibility)
        assertTrue(form.scheduleTable.childCount > 0)
    }

    @Test
    fun invalidRateShowsItsMessage() {
        type(form.amountInput, "100000")
        type(form.mboundView9, "5000")
        type(form.mboundView10, "1")
        click(form.calculateActionButton)
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() != null }
        // The message is formatted with the allowed range 0 to 1000, which 5000 exceeds. No result
        // card appears.
        assertEquals(fragment.getString(R.string.loan_interest_validation_message, 0, 1000),
            ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, form.resultCardView.visibility)
    }

    @Test
    fun savesWithNameAndFindsTheRowInHistory() {
        calculate("100000", "12", "1")
        save("Car loan")
        waitFor("the saved row") { rowsNamed("Car loan").isNotEmpty() }
        assertEquals("8,884.88", rowsNamed("Car loan").single().text(R.id.history_item_payment))
    }

    @Test
    fun editFromHistoryUpdatesTheRowInPlace() {
        calculate("100000", "12", "1")
        save("House")
        waitFor("the saved row") { rowsNamed("House").isNotEmpty() }
        // The row count before editing, to show that the edit replaces the row instead of adding
        // one.
        val rowCount = historyRows().size

        click(rowsNamed("House").single())
        // performIdentifierAction runs the item as a tap in the popup would.
        ShadowPopupMenu.getLatestPopupMenu().menu
            .performIdentifierAction(R.id.history_item_context_menu_edit, 0)
        screens.idle()
        assertTrue(screens.current() is CalculationFragment)
        // The edit screen opens filled in from the saved row.
        assertEquals("100,000", form.amountInput.text.toString())

        calculate("200000", "12", "1")
        save(null)
        // Doubling the amount doubles the annuity payment: 2 × 8,884.88 = 17,769.76. The row keeps
        // its name.
        waitFor("the updated row") { rowsNamed("House").singleOrNull()?.text(R.id.history_item_payment) == "17,769.76" }
        assertEquals(rowCount, historyRows().size)
    }

    @Test
    fun calculationTypesEnableTheirFieldsAndResetRestoresDefaults() {
        // 0: purchase price and down payment; 1: payment from the amount; 2: amount from the interest amount
        val enabled = mapOf(
            0 to listOf(true, false, false, true),
            1 to listOf(false, true, false, true),
            2 to listOf(false, false, true, false))
        for ((type, expected) in enabled) {
            // Each spinner change is idled so the enabled states have been updated before they are
            // read.
            form.calculationTypeSpinner.setSelection(type)
            screens.idle()
            assertEquals("type $type", expected, listOf(form.purchasePriceEditText.isEnabled,
                form.amountInput.isEnabled, form.overpaymentInput.isEnabled, form.paymentTypeSpinner.isEnabled))
        }

        // Entering values and unchecking the box gives reset something to restore.
        type(form.amountInput, "5000")
        type(form.mboundView9, "7")
        toggle(form.autoCheckBox)
        click(form.resetButton)
        assertEquals("", form.amountInput.text.toString())
        assertEquals("", form.mboundView9.text.toString())
        // After reset the calculation type is position 1, the term kind is 0, the box is checked
        // and the date is today's in dd-MMM-yyyy.
        assertEquals(1, form.calculationTypeSpinner.selectedItemPosition)
        assertEquals(0, form.termKindSpinner.selectedItemPosition)
        assertTrue(form.autoCheckBox.isChecked)
        assertEquals(SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().time),
            form.mboundView2.text.toString())
    }

    /** Opens the issue-date picker with [opener] and picks the date. */
    private fun pickIssueDate(opener: View, year: Int, month: Int, day: Int) {
        click(opener)
        // The picker is the DialogFragment tagged "datePicker" on the activity's fragment manager.
        val picker = screens.activity.supportFragmentManager.findFragmentByTag("datePicker") as DatePickerFragment
        val dialog = picker.requireDialog() as DatePickerDialog
        // The month is zero-based as in Calendar, so Calendar.MARCH shows as Mar.
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.idle()
    }

    @Test
    fun issueDateFieldAndButtonOpenThePicker() {
        // Both the date field and the button open the same picker, and each pick overwrites the
        // shown date.
        pickIssueDate(form.mboundView2, 2030, Calendar.MARCH, 15)
        assertEquals("15-Mar-2030", form.mboundView2.text.toString())
        pickIssueDate(form.issueDateButton, 2031, Calendar.JUNE, 1)
        assertEquals("01-Jun-2031", form.mboundView2.text.toString())
    }

    @Test
    fun scheduleCheckboxSwitchesBetweenYearsAndPayments() {
        // payments from January 2030 to December 2031
        pickIssueDate(form.mboundView2, 2029, Calendar.DECEMBER, 15)
        calculate("100000", "12", "2")
        assertTrue(form.autoCheckBox.isChecked)
        // An issue date of 15 Dec 2029 with a two-year term gives 24 payments, January 2030 to
        // December 2031. Checked, the schedule shows one row per year (2); unchecked, it shows one
        // row per payment (24).
        assertEquals(2, form.scheduleTable.childCount)
        toggle(form.autoCheckBox)
        assertFalse(form.autoCheckBox.isChecked)
        assertEquals(24, form.scheduleTable.childCount)
        toggle(form.autoCheckBox)
        assertEquals(2, form.scheduleTable.childCount)
    }
}
