/*
 * Returns the host activity's ViewModelStore, so view models obtained through it are scoped to the
 * activity, not the fragment.
 */
package app.comparison

import androidx.lifecycle.ViewModelStore
import com.zenvorio.interestcalculator.comparison.ComparisonFragment

internal class ComparisonStoreProvider(private val fragment: ComparisonFragment)
    : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
