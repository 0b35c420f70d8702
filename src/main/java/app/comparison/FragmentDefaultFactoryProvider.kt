/*
 * Works for any fragment: lazily returns the host activity's default ViewModel factory, and throws
 * if the fragment is not attached.
 */
package app.comparison

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class FragmentDefaultFactoryProvider(private val fragment: Fragment)
    : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
