package drawer

import android.app.Activity
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationView

/**
 * Opens the destination of the chosen drawer item and closes the drawer.
 */
class DrawerNavigationListener(
    val kind: Int,
    val navController: NavController,
    val activity: Activity,
    val drawerLayout: DrawerLayout
) : NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // pop to the start destination without saving or restoring the popped screens, so that a
        // screen opened from inside another never comes back in place of the chosen destination
        val options = NavOptions.Builder().setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.startDestinationId, false).build()
        navController.navigate(item.itemId, null, options)
        drawerLayout.closeDrawers()
        return true
    }
}
