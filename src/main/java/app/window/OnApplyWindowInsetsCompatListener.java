/*
 * Declares a callback that maps a view's content info to a replacement.
 */
package app.window;

import android.view.View;

import androidx.core.view.ContentInfoCompat;

public interface OnApplyWindowInsetsCompatListener {

    ContentInfoCompat onApplyWindowInsets(View v,
            ContentInfoCompat insets);
}
