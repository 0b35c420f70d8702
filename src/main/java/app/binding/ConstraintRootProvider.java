package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;

/**
 * Returns the ConstraintLayout given to the constructor as the root view.
 */
public final class ConstraintRootProvider implements RootBinding {
    public final ConstraintLayout root;

    public ConstraintRootProvider(ConstraintLayout root) {
        super();
        this.root = root;
    }

    @Override  // app.viewbinding.RootBinding
    public final View getRoot() {
        return this.root;
    }
}
