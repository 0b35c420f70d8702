package app.ui

import android.content.DialogInterface
import enums.RateStatus

/**
 * Later: records the choice.
 */
class LaterClickListener(private val fragment: RateDialogFragment) : DialogInterface.OnClickListener {

    /**
     * Records LATER through the fragment's repository; unlike the Rate listener it opens nothing,
     * and the button index is ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.repository.updateAppRateStatus(RateStatus.LATER)
    }
}
