package app.ui

import android.content.DialogInterface
import enums.RateStatus

/**
 * Rate: records the choice and opens the app's page in the store.
 */
class RateClickListener(private val fragment: RateDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.repository.updateAppRateStatus(RateStatus.RATE)
        val context = fragment.requireContext()
        openLink(context, storeLink(context.packageName))
    }
}

/**
 * The app's page in the Google Play store.
 */
fun storeLink(packageName: String): String = "https://play.google.com/store/apps/details?id=$packageName"
