/*
 * Shows a date picker dialog that reads and writes a date as text in the dateText LiveData.
 * onCreateDialog starts from the parsed current text, or from today when it is null, and onDateSet
 * writes the chosen date back with formatDate.
 */
package loan.calc

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import app.ui.formatDate
import app.ui.longDateFormat
import java.util.Calendar

class DatePickerFragment : DialogFragment(),
    DatePickerDialog.OnDateSetListener {

    /**
     * Must be assigned before the dialog is shown, since reading a lateinit property that is still
     * unset throws.
     */
    lateinit var dateText: MutableLiveData<String>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()

        val current = dateText.value
        if (current != null) {
            // A null parse result throws IllegalArgumentException instead of silently falling back
            // to today.
            calendar.time = longDateFormat.parse(current)
                ?: throw IllegalArgumentException("Cannot convert '$current' to date")
        }
        val year = calendar[Calendar.YEAR]
        // Calendar months are zero-based, as DatePickerDialog expects, so the value passes through
        // unshifted.
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        return DatePickerDialog(requireContext(), this, year, month, day)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int,
                           dayOfMonth: Int) {
        // Starts from now, so only the date fields change and the time of day stays current.
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        dateText.value = formatDate(calendar.time)
    }
}
