/*
 * Toggles the light navigation bar on a window through legacy window and system UI flags, and
 * inherits the status bar toggle and the held window from its bases.
 */
package app.window;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class LightNavigationBarImpl extends LightStatusBarImpl {

    public LightNavigationBarImpl(Window window) {
        super(window);
    }

    public final void setAppearanceLightNavigationBars(boolean lightNavigationBar) {
        final Window window = this.window;
        // Only the true branch changes window flags; false clears just the light bit and leaves
        // translucency and bar background drawing as they were.
        if (lightNavigationBar) {
            // Clear translucency and let the window draw the bar background
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Update SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR flag
            final View view = window.getDecorView();
            // OR sets the light-navigation bit and keeps the other system UI bits, while the else
            // branch ANDs with the complement to clear only that bit.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            // Update SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR flag
            final View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
