package com.zenvorio.interestcalculator

import androidx.appcompat.widget.Toolbar
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): starts the app through the manifest's launcher entry and reports what
 * opened. Left out of the test run; `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val screens = Screens()
        val activity = screens.activity
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        println("Started ${activity.javaClass.name}")
        println("Toolbar title: ${activity.findViewById<Toolbar>(R.id.toolbar).title}")
        println("Screen shown: ${screens.current().javaClass.simpleName}")
        println("Drawer: " + (0 until menu.size()).joinToString { menu.getItem(it).title.toString() })
    }
}
