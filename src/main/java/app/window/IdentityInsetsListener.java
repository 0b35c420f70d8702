package app.window;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * A {@link OnReceiveContentViewBehavior} implementation that returns the given value unchanged.
 */
public final class IdentityInsetsListener implements OnReceiveContentViewBehavior {
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
        // Returns the same reference, so no copy is made.
        return payload;
    }
}
