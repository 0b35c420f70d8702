/*
 * Base binding that holds one button and a ComparisonViewModel; each subclass decides how
 * setViewModel triggers a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.comparison.ComparisonViewModel;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public ComparisonViewModel viewModel;
    public final Button actionButton;
    static {
        DEFAULT_FLAGS = 0;
    }

    public ActionButtonBinding(Object bindingComponent, View root, Button actionButton) {
        // The final 0 means the base class observes no local fields for this layout.
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(ComparisonViewModel viewModel);
}
