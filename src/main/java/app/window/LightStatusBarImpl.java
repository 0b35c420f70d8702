/*
 * Toggles the light status bar on the held window through legacy window flags and the decor view's
 * system UI visibility bits.
 */
package app.window;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LightStatusBarImpl extends WindowHolder {

    public LightStatusBarImpl(Window window) {
        super(window);
    }

    public final void setAppearanceLightStatusBars(boolean lightStatusBar) {
        final Window window = this.window;
        // Setting light clears translucent status and enables bar background drawing. Clearing
        // light removes only the light bit and leaves those window flags unchanged.
        if (lightStatusBar) {
            // Clear translucency and let the window draw the bar background
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Update SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag
            final View view = window.getDecorView();
            // OR keeps every other visibility bit; for example, a set light navigation bit
            // survives this call.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Update SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag
            final View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
