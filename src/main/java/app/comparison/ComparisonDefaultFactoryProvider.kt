/*
 * Lazily returns the host activity's default ViewModel factory for the comparison fragment.
 * requireActivity throws when the fragment is detached.
 */
package app.comparison

import androidx.lifecycle.ViewModelProvider
import com.zenvorio.interestcalculator.comparison.ComparisonFragment

internal class ComparisonDefaultFactoryProvider(private val fragment: ComparisonFragment)
    : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
