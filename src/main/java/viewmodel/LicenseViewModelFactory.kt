/*
 * Hands the view-model provider a LicenseViewModel built over the stored application and billing
 * repository.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the purchases screen's [LicenseViewModel] over the billing repository.
 */
class LicenseViewModelFactory(
    private val application: Application,
    private val repository: app.license.LicenseViewModel
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every call builds a new one, whatever modelClass asks for; the cast to T is unchecked.
        return LicenseViewModel(application, repository) as T
    }
}
