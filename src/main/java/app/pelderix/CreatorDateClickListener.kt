package app.pelderix

import android.view.View
import app.ui.createDatePickerDialog

/**
 * Opens a date picker; the chosen date fills the creator's date field through its onDateSet.
 */
internal class CreatorDateClickListener(private val dialog: PeldeRixCreatorDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        createDatePickerDialog(dialog.context, dialog).show()
    }
}
