/*
 * Wraps a ConstraintLayout as a ViewBinding and also keeps an int variant chosen by the caller.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchingRootProvider implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;

    public SwitchingRootProvider(ConstraintLayout root, int variant) {
        super();
        this.variant = variant;
        this.root = root;
    }

    @Override  // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // The switch has only a default branch, so every variant returns the same root.
        switch(this.variant) {
            default: {
                return this.root;
            }
        }
    }
}
