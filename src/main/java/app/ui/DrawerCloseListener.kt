/*
 * Hides the given activity's soft keyboard on every drawer state change (dragging, settling and
 * idle). The other callbacks do nothing.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerCloseListener(val activity: Activity?) : DrawerLayout.DrawerListener {

    override fun onDrawerOpened(drawerView: View) {
    }

    override fun onDrawerClosed(drawerView: View) {

    }

    override fun onDrawerStateChanged(newState: Int) {
        hideKeyboardIfShown(activity)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

}
