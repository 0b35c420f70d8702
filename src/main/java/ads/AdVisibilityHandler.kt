/*
 * Shows or hides the shared banner ad: when showsAds holds, it requests a new ad, makes the view
 * visible and resumes it; otherwise it pauses the view and collapses it.
 */
package ads

import android.view.View
import app.entities.Entitlement
import com.google.android.gms.ads.AdRequest

class AdVisibilityHandler : (Entitlement?) -> Unit {

	/**
	 * The passed entitlement is ignored. Visibility depends only on showsAds(ActivityHolder.repository).
	 */
	override fun invoke(value: Entitlement?) {
		if (showsAds(ActivityHolder.repository)) {
			ActivityHolder.adView.loadAd(AdRequest.Builder().build())
			ActivityHolder.adView.visibility = View.VISIBLE
			ActivityHolder.adView.resume()
		} else {
			ActivityHolder.adView.pause()
			ActivityHolder.adView.visibility = View.GONE
		}
	}

	companion object {
		val instance = AdVisibilityHandler()
	}

}
