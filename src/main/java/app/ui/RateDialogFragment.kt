/*
 * Builds the rate-the-app alert dialog with a rate button and a later button, each handled by a
 * listener that receives this fragment. Its settings repository is either passed in or, on first
 * use, created from the activity's application.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.settings.SettingsRepository
import com.zenvorio.interestcalculator.R

class RateDialogFragment(private val givenRepository: SettingsRepository? = null) : DialogFragment() {

    /** The system re-creates the dialog with no arguments after a rotation; it then opens the settings itself. */
    val repository: SettingsRepository by lazy {
        // Reading settingsDbLazy.value forces that lazy value before the repository is returned.
        givenRepository ?: SettingsRepository(requireActivity().application).apply { settingsDbLazy.value }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(getString(R.string.rate_application))
        builder.setMessage(getString(R.string.rate_app_message))

        builder.setPositiveButton(getString(R.string.rate_button_title), RateClickListener(this))
        builder.setNegativeButton(getString(R.string.later_button_title), LaterClickListener(this))

        return builder.create()

    }

}
