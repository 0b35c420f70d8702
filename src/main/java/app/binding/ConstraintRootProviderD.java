/*
 * Acts as a ViewBinding that keeps only its root ConstraintLayout; getRoot returns the final field
 * set by the constructor and nothing else.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootProviderD implements ViewBinding {
    public final ConstraintLayout root;

    public ConstraintRootProviderD(ConstraintLayout root) {
        super();
        this.root = root;
    }

    @Override  // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
