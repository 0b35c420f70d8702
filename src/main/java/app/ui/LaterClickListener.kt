package app.ui

import android.content.DialogInterface
import enums.EnumNames

/**
 * Later: records the choice.
 */
class LaterClickListener(private val fragment: RateDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.repository.updateAppRateStatus(EnumNames.LATER)
    }
}
