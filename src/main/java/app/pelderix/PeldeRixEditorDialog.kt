/*
 * Builds an edit dialog for a stored PeldeRixData and prefills the payment, date and decrease
 * option from it. The stored date is shown through formatDateIntDefault. A date picked later goes
 * through onDateSet and is written with formatDate, and readInput parses either form back with
 * parseDateInt. Only the decrease-payment radio is read back, so the group check made in init
 * decides the repayment type unless the user switches.
 */
package app.pelderix

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import app.ui.formatDate
import app.ui.formatDateIntDefault
import com.zenvorio.interestcalculator.R
import app.ui.parseDateInt
import java.util.Calendar
import loan.calc.Regularity
import loan.calc.RepaymentType

internal class PeldeRixEditorDialog(context: Context, private val input: PeldeRixData, val onSubmit: (PeldeRixInput) -> Unit) :
    AlertDialog(context, DEFAULT_THEME), DatePickerDialog.OnDateSetListener {

    private val paymentInput: EditText
    private val dateInput: EditText

    private val decreasePaymentRadio: RadioButton
    private val repeatSpinner: Spinner

    companion object {
        /**
         * Passing 0 as the theme lets AlertDialog use the context's default alert dialog theme.
         */
        private const val DEFAULT_THEME = 0
    }

    init {
        setTitle(R.string.early_repayment_editor_dialog_title)

        // Both buttons get a null click listener here; the dialog itself is handed to
        // EditorShowListener, set just below.
        setButton(BUTTON_POSITIVE, context.getText(R.string.save), null as DialogInterface.OnClickListener?)
        setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), null as DialogInterface.OnClickListener?)

        setOnShowListener(EditorShowListener(this))

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val parentView = layoutInflater.inflate(R.layout.early_repayment_editor, null)
        setView(parentView)

        paymentInput = parentView.findViewById(R.id.early_repayment_editor_payment)
        paymentInput.setText(input.amount.toString())

        dateInput = parentView.findViewById(R.id.early_repayment_editor_date)
        // Keeps the soft keyboard closed on focus; the date changes only through the click
        // listener or onDateSet.
        dateInput.showSoftInputOnFocus = false
        // Both formatDateIntDefault here and formatDate in onDateSet must produce text that
        // parseDateInt in readInput accepts.
        dateInput.setText(formatDateIntDefault(input.dateValue))
        dateInput.setOnClickListener(EditorDateClickListener(this))

        val decreaseRadioGroup = parentView.findViewById<RadioGroup>(R.id.decrease_radio_group)
        // Any mode other than decrease-payment selects decrease-term.
        when (input.decreaseMode) {
            // code 1: decrease the payment
            RepaymentType.REDUCE_PAYMENT -> {
                decreaseRadioGroup.check(R.id.decrease_payment_radio_button)
            }
            else -> {
                decreaseRadioGroup.check(R.id.decrease_term_radio_button)
            }
        }


        // The radio view is looked up after the group check, and its isChecked state alone picks
        // REDUCE_PAYMENT or REDUCE_PAYMENT_PERIOD in readInput.
        decreasePaymentRadio = parentView.findViewById(R.id.decrease_payment_radio_button)
        repeatSpinner = parentView.findViewById(R.id.repeat_spinner)
    }

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        // Starting from Calendar.getInstance keeps the current time of day; month is zero-based as
        // DatePicker passes it.
        val calendar = Calendar.getInstance(); calendar.set(year, month, day,)
        dateInput.setText(formatDate(calendar.time))
    }

    /**
     * Like the creator's readInput; the added date stays the one of the stored entry.
     */
    fun readInput(): PeldeRixInput =
        PeldeRixInput(
            paymentInput.text.toString().toDouble(),
            dateInput.text.toString().parseDateInt(),
            if (decreasePaymentRadio.isChecked) RepaymentType.REDUCE_PAYMENT
            else RepaymentType.REDUCE_PAYMENT_PERIOD,
            Regularity.values()[repeatSpinner.selectedItemPosition],
            input.input.added
        )

}
