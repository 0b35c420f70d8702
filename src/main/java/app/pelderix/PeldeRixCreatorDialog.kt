/*
 * Builds an add-entry dialog from an inflated layout. It opens with today's date and the
 * decrease-payment option already selected. The date field takes no keyboard input and is handed
 * to CreatorDateClickListener. onDateSet, the date picker callback, rewrites that field in the
 * same display format. readInput then turns the current field values into a PeldeRixInput and
 * stamps the moment of the call as its added time. All views are bound in init, so they exist
 * before any show or click listener can reach them.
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
import app.ui.parseDateInt
import com.zenvorio.interestcalculator.R
import java.util.Calendar
import loan.calc.Regularity
import loan.calc.RepaymentType

internal class PeldeRixCreatorDialog(
    context: Context,
    val onSubmit: (PeldeRixInput) -> Unit
) : AlertDialog(context, 0), DatePickerDialog.OnDateSetListener {

    private val dateInput: EditText
    private val paymentInput: EditText

    private val decreasePaymentRadio: RadioButton
    private val repeatSpinner: Spinner

    init {
        // Theme id 0 lets AlertDialog fall back to the context's default alert dialog theme.
        setTitle(R.string.early_repayment_dialog_title)

        // Both buttons get a null click listener here; the dialog itself is passed to
        // CreatorShowListener through setOnShowListener.
        setButton(BUTTON_POSITIVE, context.getText(R.string.add), null as DialogInterface.OnClickListener?)
        setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), null as DialogInterface.OnClickListener?)

        setOnShowListener(CreatorShowListener(this))

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val parentView = layoutInflater.inflate(R.layout.early_repayment_creator, null)
        setView(parentView)

        dateInput = parentView.findViewById(R.id.early_repayment_creator_date)
        // Stops the soft keyboard from opening when the date field gains focus, so the field only
        // changes through its click listener or onDateSet.
        dateInput.showSoftInputOnFocus = false
        dateInput.setText(formatDate(Calendar.getInstance().time))
        dateInput.setOnClickListener(CreatorDateClickListener(this))

        paymentInput = parentView.findViewById(R.id.early_repayment_creator_payment)


        val decreaseRadioGroup = parentView.findViewById<RadioGroup>(R.id.decrease_radio_group)
        // Decrease-payment is preselected, so readInput gives REDUCE_PAYMENT (code 1) unless the user
        // switches.
        decreaseRadioGroup.check(R.id.decrease_payment_radio_button)

        decreasePaymentRadio = parentView.findViewById(R.id.decrease_payment_radio_button)
        repeatSpinner = parentView.findViewById(R.id.repeat_spinner)
    }

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        // The Calendar starts from now, so the time of day stays current and only the date is
        // replaced; month is zero-based as DatePicker reports it, for example 0 for January.
        val calendar = Calendar.getInstance(); calendar.set(year, month, day,)
        dateInput.setText(formatDate(calendar.time))
    }


    /**
     * Throws NumberFormatException when the payment field is empty or not numeric. The spinner
     * position indexes Regularity.values(), so the spinner entries must follow the enum order.
     */
    fun readInput(): PeldeRixInput =
        PeldeRixInput(
            paymentInput.text.toString().toDouble(),
            dateInput.text.toString().parseDateInt(),
            // 1: decrease the payment, 2: decrease the term
            if (decreasePaymentRadio.isChecked) RepaymentType.REDUCE_PAYMENT
            else RepaymentType.REDUCE_PAYMENT_PERIOD,
            Regularity.values()[repeatSpinner.selectedItemPosition],
            Calendar.getInstance().time
        )

}
