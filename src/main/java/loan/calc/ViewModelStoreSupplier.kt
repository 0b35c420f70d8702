package loan.calc

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the view model store of the fragment's hosting activity.
class ViewModelStoreSupplier(private val fragment: Fragment)
    : Function0<ViewModelStore> {
    /**
     * Throws if the fragment is not attached, since requireActivity is used.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
