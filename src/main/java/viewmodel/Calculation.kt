package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.license.LicenseViewModel

/**
 * The About screen's view model factory producer: the factory builds [AboutViewModel] over the
 * billing repository.
 */
class Calculation(
    private val application: Application,
    private val repository: LicenseViewModel
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = viewModelFactory {
        initializer { AboutViewModel(application, repository) }
    }
}
