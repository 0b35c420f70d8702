/*
 * Returns the host activity's ViewModelStore for any fragment, which scopes view models to the
 * activity rather than the fragment.
 */
package app.comparison

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentStoreProvider(private val fragment: Fragment)
    : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
