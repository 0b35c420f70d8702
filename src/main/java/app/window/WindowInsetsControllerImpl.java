package app.window;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Writes the light-bar state both as decor-view flags and through the window's insets controller.
 */
public final class WindowInsetsControllerImpl extends androidx.activity.r_2 {

    public final WindowInsetsController insetsController;
    public final Window window;

    public WindowInsetsControllerImpl(Window window) {
        // Window.getInsetsController exists only from API 30, so this class can be built only on
        // such devices.
        this.insetsController = window.getInsetsController();
        // A map is created here but not kept
        new p.h_2<>();
        this.window = window;
    }

    @Override
    public final void G(boolean lightStatusBar) {
        final WindowInsetsController controller = insetsController;
        final Window window = this.window;
        // Each branch updates the decor-view flag first, then hands the controller on. Other
        // system UI bits are kept by the OR and AND-NOT masks.
        if (lightStatusBar) {
            // Update SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag
            if (window != null) {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            e0.b_2.g(controller);
        } else {
            // Update SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag
            if (window != null) {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            d6.a_2.f(controller);
        }
    }

    @Override
    public final void F(boolean lightNavigationBar) {
        final WindowInsetsController controller = insetsController;
        final Window window = this.window;
        // Same order as the status bar: the legacy flag first, then the controller call, which
        // runs even when the window is null.
        if (lightNavigationBar) {
            // Update SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR flag
            if (window != null) {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            i2.f_2.h(controller);
        } else {
            // Update SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR flag
            if (window != null) {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            i2.g_2.g(controller);
        }
    }
}
