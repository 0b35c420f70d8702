/*
 * Lazily returns the host activity's default creation extras for the comparison fragment. Calling
 * it while the fragment is detached throws.
 */
package app.comparison

import androidx.lifecycle.viewmodel.CreationExtras
import com.zenvorio.interestcalculator.comparison.ComparisonFragment

internal class ComparisonExtrasProvider(private val fragment: ComparisonFragment)
    : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
