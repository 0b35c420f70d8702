/*
 * Supplies the hosting activity's default view model creation extras, typed as Any;
 * requireActivity throws while the fragment is unattached.
 */
package loan.calc

import androidx.fragment.app.Fragment

class CreationExtrasSupplier(private val fragment: Fragment)
    : Function0<Any> {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
