package app.window;

import android.view.Window;

/**
 * Base of the light-bar classes. Its library counterpart (WindowInsetsControllerCompat.Impl) is
 * package-private in androidx.core, so this class has no base.
 */
public class WindowHolder {

    public final Window window;

    /**
     * Holds the window whose flags and decor view the subclasses change.
     */
    public WindowHolder(Window window) {
        this.window = window;
    }
}
