package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

object FragmentResults {
    /** Sends [result] under [requestKey] to the listener registered in the fragment's manager. */
    @JvmStatic
    fun setResultOnFragment(fragment: Fragment, requestKey: String, result: Bundle) =
        fragment.setFragmentResult(requestKey, result)
}
