package ads

import android.view.View
import androidx.activity.r_2
import androidx.activity.s_2
import billingdb.Entitlement
import com.google.android.gms.ads.AdRequest

class AdVisibilityHandler : (Entitlement?) -> Unit {

	/**
	 * The passed entitlement is ignored. Visibility depends only on s_2.b(r_2.a, r_2.c).
	 */
	override fun invoke(value: Entitlement?) {
		if (s_2.b(r_2.a, r_2.c)) {
			r_2.b.loadAd(AdRequest.Builder().build())
			r_2.b.visibility = View.VISIBLE
			r_2.b.resume()
		} else {
			r_2.b.pause()
			// GONE also frees the ad's layout space.
			r_2.b.visibility = View.GONE
		}
	}

	companion object {
		val instance = AdVisibilityHandler()
	}

}
