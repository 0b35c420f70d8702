package app.window;

import android.view.View;

import app.window.q0_2;

/**
 * Takes a view and its insets and returns the insets to pass on.
 */
public interface OnApplyWindowInsetsListener {

    q0_2 onApplyWindowInsets(View v, q0_2 insets);
}
