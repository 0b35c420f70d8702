/*
 * Resolves the host activity's ViewModelStore at each invoke; requireActivity throws when the
 * fragment is unattached.
 */
package app.pelderix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class RequireActivityViewModelStore(val fragment: Fragment): Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}
