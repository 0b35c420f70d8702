/*
 * Sets light status and navigation bar appearance through the window's WindowInsetsController.
 * When a window is held, it also mirrors the choice into the decor view's legacy system UI
 * visibility bits. Each setter writes the legacy bit first and then the controller appearance, so
 * both mechanisms agree after the call. Unlike LightStatusBarImpl, it never touches the
 * translucency or bar background window flags.
 */
package app.window;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerImpl {

    public final WindowInsetsController insetsController;
    public final Window window;

    public WindowInsetsControllerImpl(Window window) {
        // The controller is read once here, so later setters act on this instance and do not query
        // the window again.
        this.insetsController = window.getInsetsController();
        // A map is created here but not kept
        new androidx.collection.SimpleArrayMap<>();
        this.window = window;
    }

    public final void setAppearanceLightStatusBars(boolean lightStatusBar) {
        final WindowInsetsController controller = insetsController;
        final Window window = this.window;
        if (lightStatusBar) {
            // Update SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag
            if (window != null) {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            // setSystemBarsAppearance(appearance, mask) changes only the masked bits, so passing
            // the flag as both value and mask sets it and leaves other appearance bits alone.
            controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            // Update SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag
            if (window != null) {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            // Passing 0 under the light-status mask clears just that bit; if both light flags were
            // set, only the navigation one remains.
            controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
    }

    public final void setAppearanceLightNavigationBars(boolean lightNavigationBar) {
        final WindowInsetsController controller = insetsController;
        final Window window = this.window;
        if (lightNavigationBar) {
            // Update SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR flag
            if (window != null) {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            // Uses the same value-and-mask pattern as the status setter, limited to the light
            // navigation bit.
            controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        } else {
            // Update SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR flag
            if (window != null) {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            // A zero value under the navigation mask clears only the light navigation appearance
            // and keeps the status bar appearance as it was.
            controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        }
    }
}
