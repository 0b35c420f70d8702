package app.window;

import android.view.View;

import app.window.f_2;

/**
 * Takes a view and its insets and returns the insets to pass on.
 */
public interface OnApplyWindowInsetsCompatListener {

    f_2 onApplyWindowInsets(View v,
            f_2 insets);
}
