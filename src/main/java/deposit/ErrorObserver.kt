package deposit

import android.widget.Toast
import androidx.lifecycle.Observer
import base.BaseFragment

/**
 * Shows an input error's message. kind 0 is the deposit screen, the only one that uses it.
 */
class ErrorObserver(private val fragment: BaseFragment, private val kind: Int) : Observer<String?> {

    override fun onChanged(value: String?) {
        Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_LONG).show()
    }
}
