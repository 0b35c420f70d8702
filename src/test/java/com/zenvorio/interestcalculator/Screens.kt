package com.zenvorio.interestcalculator

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import app.database.LoanViewModel
import app.ui.RateDialogFragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app through the manifest's launcher entry and walks its screens as a user does. The rate
 * dialog that the first start shows is closed unless [keepRateDialog].
 */
class Screens(keepRateDialog: Boolean = false) {
    private val controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        // Robolectric gives each test a new Application: drop the process-wide caches that still
        // hold the previous test's (the view-model factory and the loan list's database).
        for ((owner, field) in listOf(AndroidViewModelFactory::class.java to "sInstance", LoanViewModel::class.java to "instance")) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<MainActivity>
        controller = Robolectric.buildActivity(launcher, launch).setup()
        idle()
        if (!keepRateDialog) rateDialog().dismissNow()
    }

    /** Waits for the rate dialog that the first start shows (its answer is read from the database). */
    fun rateDialog(): RateDialogFragment {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag(MainActivity.RATE_DIALOG_TAG)
            if (dialog != null) return dialog as RateDialogFragment
            Thread.sleep(20)
        }
        throw AssertionError("the rate dialog did not show")
    }


    /** Re-creates the activity, as a rotation does. */
    fun rotate() {
        controller.recreate()
        idle()
    }

    val navController: NavController get() = Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** Picks a drawer item, as a user does. */
    fun openFromDrawer(itemId: Int): Fragment {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
        idle()
        return current()
    }

    fun current(): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}
