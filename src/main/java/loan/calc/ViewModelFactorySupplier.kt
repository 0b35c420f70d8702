/*
 * Supplies the hosting activity's default view model factory as a () -> Factory function.
 * requireActivity throws IllegalStateException while the fragment is not attached.
 */
package loan.calc

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(private val fragment: Fragment)
    : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
