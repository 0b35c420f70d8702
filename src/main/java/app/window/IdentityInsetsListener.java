package app.window;

import app.window.f_2;
import app.window.w_2;

/**
 * A {@link w_2} implementation that returns the given value unchanged.
 */
public final class IdentityInsetsListener implements w_2 {
    @Override
    public final f_2 a(f_2 insets) {
        // Returns the same reference, so no copy is made.
        return insets;
    }
}
