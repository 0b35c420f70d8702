/*
 * Runs the deposit calculator through its form. fill() writes the amount, rate and term and picks
 * the term-unit and capitalization spinner positions. calculate() presses Calculate and polls
 * until an income appears, returning income and total as shown. The tests check the formatted
 * results, the toast for a missing amount, the share chooser's text and the reset. open() must run
 * first, because screens and fragment are lateinit and form reads through fragment.
 */
package com.zenvorio.interestcalculator.depositecalculation

import android.content.Intent
import android.widget.TextView
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DepositFragmentTest {

    private lateinit var screens: Screens
    private lateinit var fragment: DepositFragment

    private fun open() {
        screens = Screens()
        fragment = screens.openFromDrawer(R.id.depositFragment) as DepositFragment
    }

    /**
     * A getter, so it always reads the binding of the fragment that open() last set.
     */
    private val form get() = fragment.calculationLayoutBinding

    private fun fill(amount: String, rate: String, term: String, unit: Int = 0, capitalization: Int = 0) {
        // Amount and rate are found by view id, while the term and the two spinners come from the
        // binding.
        fragment.requireView().findViewById<TextView>(R.id.amountEditText).text = amount
        fragment.requireView().findViewById<TextView>(R.id.interestEditText).text = rate
        form.termInput.setText(term)
        form.interestPeriodSpinner.setSelection(unit)
        form.capitalizationSpinner.setSelection(capitalization)
        screens.idle()
    }

    /** Clicks Calculate and waits (with a deadline) until the income field shows a result. */
    private fun calculate(): Pair<String, String> {
        form.calculateButton.performClick()
        val deadline = System.currentTimeMillis() + 5_000
        // When the input is refused, income stays empty, so the loop runs to the five-second
        // deadline and returns empty strings instead of failing.
        while (form.incomeInput.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            screens.idle()
            Thread.sleep(20)
        }
        screens.idle()
        return form.incomeInput.text.toString() to form.totalInput.text.toString()
    }

    @Test
    fun calculatesCompoundMonthlyIncomeAndTotalAndShowsErrorForEmptyAmount() {
        open()
        fill("", "12", "1")
        // With no amount both results stay empty, and the toast carries the deposit input error.
        assertEquals("" to "", calculate())
        assertEquals(fragment.getString(R.string.deposit_input_error), ShadowToast.getTextOfLatestToast())

        fill("10000", "12", "1")
        // 10,000 at 12 % compounded monthly for a year: 10,000 × 1.01^12 = 11,268.25, so income is
        // 1,268.25.
        assertEquals("1,268.25" to "11,268.25", calculate())
    }

    @Test
    fun otherUnitAndCapitalizationThenShareAndReset() {
        open()
        // 5 months quarterly: one full quarter at 3 %, then two thirds of a quarter at simple interest
        fill("10000", "12", "5", unit = 1, capitalization = 1)
        // The full quarter gives 10,300. The next two months add 10,300 × 12 % × 2/12 = 206,
        // giving 10,506 and an income of 506.
        assertEquals("506" to "10,506", calculate())

        form.shareButton.performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text carries the raw amount 10000 but the formatted total 10,506. Each line
        // is checked with contains, so their order and any other lines are not pinned down.
        for (line in listOf("Deposit amount: 10000", "12%", "Term: 5 months", "Capitalization: Quarterly",
                "Income: 506", "Total: 10,506")) {
            assertTrue("$line in $text", text.contains(line))
        }

        form.resetButton.performClick()
        screens.idle()
        for (field in listOf(form.depositAmountInput, form.termInput, form.incomeInput, form.totalInput)) {
            assertEquals("", field.text.toString())
        }
        assertEquals("", fragment.requireView().findViewById<TextView>(R.id.interestEditText).text.toString())
        assertEquals(0, form.interestPeriodSpinner.selectedItemPosition)
        assertEquals(0, form.capitalizationSpinner.selectedItemPosition)
        // Reset clears the view model's term as well as the visible field.
        assertNull(form.viewModel.term.value)
    }
}
