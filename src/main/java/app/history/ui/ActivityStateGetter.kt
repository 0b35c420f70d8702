package app.history.ui

import androidx.fragment.app.Fragment

class ActivityStateGetter(
    val fragment: Fragment,
) : () -> Any {

    override fun invoke(): Any {
        // requireActivity throws when the fragment has no activity. The extras are read on every call.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
