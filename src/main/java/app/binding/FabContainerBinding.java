/*
 * Base binding for a layout with a frame container and a floating action button, holding a
 * HistoryViewModel; subclasses implement setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.history.ui.HistoryViewModel;

public abstract class FabContainerBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public HistoryViewModel viewModel;
    public final FrameLayout container;
    public final FloatingActionButton fab;
    static {
        DEFAULT_FLAGS = 0;
    }

    public FabContainerBinding(Object bindingComponent, View root, FrameLayout container, FloatingActionButton fab) {
        // The final 0 means no observed local fields; the container and the fab are stored exactly
        // as passed in.
        super(bindingComponent, root, 0);
        this.container = container;
        this.fab = fab;
    }

    public abstract void setViewModel(HistoryViewModel historyViewModel);
}
