package app.ui

import android.app.Activity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerCloseListener(val activity: Activity?) : DrawerLayout.DrawerListener {

    override fun b(drawerView: View) {
    }

    override fun c(drawerView: View) {

    }

    /**
     * The only callback that acts. A null activity makes it do nothing.
     */
    override fun a() {
        hideKeyboardIfShown(activity)
    }

    override fun d(drawerView: View) {
    }

}
