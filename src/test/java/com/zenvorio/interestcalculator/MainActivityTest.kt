/*
 * Starts the app through Screens and checks that the first screen is the calculation screen with
 * toolbar, drawer and a visible ad banner, and that each drawer item opens its own destination. It
 * then opens screens from inside others and checks that the drawer still reaches its own
 * destinations.
 */
package com.zenvorio.interestcalculator

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import base.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsWithToolbarDrawerBannerAndOpensEachDrawerDestination() {
        // With the default argument, Screens dismisses the rate dialog of the first start, so the
        // drawer can be used.
        val screens = Screens()
        val activity = screens.activity
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar))
        assertNotNull(activity.findViewById<DrawerLayout>(R.id.drawer_layout))
        assertEquals(R.id.calculationFragment, screens.navController.currentDestination?.id)
        // no entitlement: the banner shows
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adView).visibility)

        // The list ends on calculationFragment, so the loop leaves the app on the screen it
        // started on.
        val destinations = listOf(
            R.id.historyFragment, R.id.comparisonFragment, R.id.depositFragment,
            R.id.purchasesFragment, R.id.aboutFragment, R.id.calculationFragment
        )
        for (id in destinations) {
            val fragment = screens.openFromDrawer(id) as BaseFragment
            assertEquals(id, screens.navController.currentDestination?.id)
            assertEquals(View.VISIBLE, fragment.contentView().visibility)
        }

        // a screen opened from inside another (as Save opens History, Compare opens Comparison)
        // leaves the drawer's items opening their own destinations
        (screens.current() as BaseFragment).navigate(R.id.historyFragment)
        // Running the main looper lets the navigation finish before the drawer is used.
        screens.idle()
        screens.openFromDrawer(R.id.calculationFragment)
        assertEquals(R.id.calculationFragment, screens.navController.currentDestination?.id)
        screens.openFromDrawer(R.id.historyFragment)
        (screens.current() as BaseFragment).navigate(R.id.comparisonFragment)
        screens.idle()
        screens.openFromDrawer(R.id.historyFragment)
        assertEquals(R.id.historyFragment, screens.navController.currentDestination?.id)
        // Opening History from the drawer while Comparison shows leaves Calculation directly below
        // it, not the Comparison screen.
        assertEquals(R.id.calculationFragment, screens.navController.previousBackStackEntry?.destination?.id)
    }
}
