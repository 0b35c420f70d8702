/*
 * Lazily returns the host activity's default creation extras for any fragment, and throws when the
 * fragment has no activity.
 */
package app.comparison

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentExtrasProvider(private val fragment: Fragment)
    : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
