/*
 * Drives the about screen from the drawer after making the package manager report an install from
 * Google Play three days ago. It then checks the bound texts, the intents started by the email and
 * rate buttons, and the in-text link that navigates to purchases. The installer and the
 * first-install time are set before Screens() starts the activity.
 */
package com.zenvorio.interestcalculator.about

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.about.AboutBindingImpl
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {

    @Test
    fun showsTheAppsTextsButtonsActAndTheLinkOpensPurchases() {
        val app = RuntimeEnvironment.getApplication()
        // installed from Google Play: the rate button is enabled
        @Suppress("DEPRECATION") app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        // installed three days ago
        val installTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)
        // The shadow's mutable package info is what the app's package manager returns, so this
        // time feeds both the day count and the in-use date asserted below.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = installTime
        val screens = Screens()
        val fragment = screens.openFromDrawer(R.id.aboutFragment) as AboutFragment
        // Idling lets the fragment's posted work fill the bindings before they are read.
        screens.idle()
        // The binding is taken from contentView(), the about layout itself; the licences label and
        // the link are read later from requireView().
        val binding = DataBindingUtil.bind<AboutBindingImpl>(fragment.contentView())!!

        assertEquals("1.0", binding.versionText.text.toString())
        assertEquals(app.getString(R.string.switched_on), binding.installedText.text.toString())
        assertEquals(app.getString(R.string.support_email), binding.emailText.text.toString())
        // The install time is three days before now, so the count reads "3". The in-use date is
        // formatted from the same installTime, so it matches whatever the default locale is.
        assertEquals("3", binding.daysText.text.toString())
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(installTime)), binding.inUseText.text.toString())
        assertEquals(app.getString(R.string.no_licenses), binding.licensesText.text.toString())
        assertEquals(app.getString(R.string.yes), binding.adsText.text.toString())
        val view = fragment.requireView()
        assertEquals("0 licences", view.findViewById<TextView>(R.id.licenses_label).text.toString())

        // Each click starts one activity, and nextStartedActivity returns them in order, so the
        // email intent must be taken before the rate click.
        binding.emailButton.performClick()
        val email = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, email.action)
        assertEquals("mailto:" + app.getString(R.string.support_email), email.dataString)

        binding.rateButton.performClick()
        assertEquals(
            "https://play.google.com/store/apps/details?id=" + app.packageName,
            shadowOf(app).nextStartedActivity.dataString
        )

        val link = view.findViewById<TextView>(R.id.probation_period_label)
        assertEquals(app.getString(R.string.buy_license_link), link.text.toString())
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        screens.idle()
        assertEquals(R.id.purchasesFragment, screens.navController.currentDestination?.id)
    }
}
