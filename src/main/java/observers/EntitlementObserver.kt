package observers

import androidx.lifecycle.Observer
import app.entities.Entitlement
import app.entities.EntitlementFlag

/**
 * Hands each new entitlement value to the handler (kind 1: MainActivity's ad banner handler).
 */
class EntitlementObserver(
    val kind: Int,
    val handler: (Entitlement?) -> Unit
) : Observer<EntitlementFlag?> {

    override fun onChanged(value: EntitlementFlag?) {
        handler(value)
    }
}
