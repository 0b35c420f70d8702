package ads

import android.app.Activity
import app.license.LicenseViewModel
import com.google.android.gms.ads.AdView

/**
 * What MainActivity hands to the ad banner's handler: the activity, its banner and the billing
 * repository. Assigned in MainActivity.onCreate.
 */
object ActivityHolder {
    lateinit var activity: Activity
    lateinit var adView: AdView
    lateinit var repository: LicenseViewModel
}

/**
 * Ads show while no ad-free entitlement is active.
 */
fun showsAds(repository: LicenseViewModel): Boolean = repository.getEntitlements().value?.active != true
