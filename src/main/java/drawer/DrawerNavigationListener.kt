package drawer

import android.app.Activity
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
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
        val handled = NavigationUI.onNavDestinationSelected(item, navController)
        drawerLayout.closeDrawers()
        return handled
    }
}
