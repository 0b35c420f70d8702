/*
 * Binds the history screen: a FrameLayout container and a floating action button held by
 * FabContainerBinding, with fab clicks routed through a ClickCallback with source id 1 to onClick,
 * which posts Unit to the view model's doneSignal. The constructor marks the click listener as
 * pending and requests a rebind. executeBindings takes and clears dirtyFlags under the lock and
 * installs the listener when bit 0x2 is set. setViewModel sets only bit 0x1, so assigning a view
 * model changes no view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callback.ClickCallback;
import app.history.ui.HistoryViewModel;

import kotlin.Unit;

/**
 * Binds the history layout: the root is the container, the fab (binding_1) signals the view
 * model's doneSignal when clicked. Dirty bit 0x1 means the view model was set; 0x2 means the click
 * listener still has to be installed.
 */
public final class HistoryLayoutBinding extends FabContainerBinding implements ClickCallback.Callback {
    public final ClickCallback clickCallback;
    public long dirtyFlags;

    public HistoryLayoutBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private HistoryLayoutBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout)bindings[0], (FloatingActionButton)bindings[1]);
        // -1 marks every bit dirty while the views are set up; it is narrowed to 2 below.
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        this.fab.setTag(null);
        setRootTag(root);
        // Source id 1 is the only one this binding uses, so onClick does not look at sourceId.
        this.clickCallback = new ClickCallback(this, 1);
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override  // app.callback.ClickCallback$Callback
    public final void onClick(int sourceId) {
        // The field is read once into a local so the null check and the use see the same value; a
        // click before a view model is set does nothing.
        HistoryViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.getDoneSignal().setValue(Unit.INSTANCE);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means flags set during this pass trigger a later
            // pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 2L) != 0L) {
            this.fab.setOnClickListener(this.clickCallback);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never causes a rebind.
        return false;
    }

    @Override  // app.binding.FabContainerBinding
    public final void setViewModel(HistoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyChange();
        this.requestRebind();
    }
}
