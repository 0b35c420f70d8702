/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws when the
 * fragment is detached.
 */
package app.history.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(
    val fragment: Fragment,
) : () -> ViewModelStore {

    override fun invoke() = fragment.requireActivity().viewModelStore
}
