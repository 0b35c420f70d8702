package app.window;

import android.view.View;

/**
 * The screen-reader-focusable view property of API 28. Its base in androidx.core
 * (ViewCompat.AccessibilityViewProperty) is package-private, so this class stands alone.
 */
public final class ScreenReaderFocusableAccessor {
    public ScreenReaderFocusableAccessor() {
    }

    public final Object frameworkGet(View view) {
        return view.isScreenReaderFocusable();
    }

    public final void frameworkSet(View view, Object value) {
        // value must be a Boolean; any other type throws ClassCastException.
        view.setScreenReaderFocusable((Boolean) value);
    }

    // Null counts as false on both sides.
    public final boolean shouldUpdate(Object before, Object after) {
        return Boolean.TRUE.equals(before) != Boolean.TRUE.equals(after);
    }
}
