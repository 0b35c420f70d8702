package app.window;

import android.view.Window;

public class WindowHolder extends androidx.activity.r_2 {

    public final Window window;

    /**
     * Holds the window whose flags and decor view the subclasses change.
     */
    public WindowHolder(Window window) {
        this.window = window;
    }
}
