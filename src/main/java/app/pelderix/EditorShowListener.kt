package app.pelderix

import android.app.AlertDialog
import android.content.DialogInterface

/**
 * Attaches the editor's Save button once the dialog shows: the input goes to onSubmit and the
 * dialog closes.
 */
internal class EditorShowListener(private val dialog: PeldeRixEditorDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            dialog.onSubmit(dialog.readInput())
            dialog.dismiss()
        }
    }
}
