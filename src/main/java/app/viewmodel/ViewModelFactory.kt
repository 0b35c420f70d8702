/*
 * Creates view models from a fixed list of initializers, each tied to one exact class, using the
 * CreationExtras the provider passes in. The create overload without extras always throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Every matching initializer is run; the last one decides the result
        var viewModel: T? = null
        for (initializer in initializers) {
            // Class equality is exact, so a subclass or superclass of a registered class finds no
            // initializer and reaches the exception below.
            if (initializer.viewModelClass == modelClass) {
                viewModel = initializer.initializer(extras) as? T
            }
        }
        if (viewModel != null) {
            return viewModel
        }
        throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }

}
