package app.pelderix

import android.app.AlertDialog
import android.content.DialogInterface

/**
 * Attaches the creator's Add button once the dialog shows: the input goes to onSubmit and the
 * dialog closes.
 */
internal class CreatorShowListener(private val dialog: PeldeRixCreatorDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            dialog.onSubmit(dialog.readInput())
            dialog.dismiss()
        }
    }
}
