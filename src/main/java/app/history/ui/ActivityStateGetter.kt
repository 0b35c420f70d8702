package app.history.ui

import androidx.fragment.app.Fragment

class ActivityStateGetter(
    val fragment: Fragment,
) : () -> Any {

    override fun invoke(): Any {
        // requireActivity throws when the fragment has no activity. k is read on every call.
        return fragment.requireActivity().k()
    }
}
