/*
 * Declares a callback that returns the window insets to apply to a view.
 */
package app.window;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface OnApplyWindowInsetsListener {

    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
