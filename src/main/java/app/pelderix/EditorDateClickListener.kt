package app.pelderix

import android.view.View
import app.ui.createDatePickerDialog

/**
 * Opens a date picker; the chosen date fills the editor's date field through its onDateSet.
 */
internal class EditorDateClickListener(private val dialog: PeldeRixEditorDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        createDatePickerDialog(dialog.context, dialog).show()
    }
}
