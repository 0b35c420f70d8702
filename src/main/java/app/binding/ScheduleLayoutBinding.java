/*
 * Binds the schedule screen. VIEWS_WITH_IDS tells mapBindings to put the view with id
 * scheduleTable in slot 1 of the two-slot array, and the root view goes in slot 0. Dirty flags
 * follow the same lock-and-clear pattern as in the other bindings, but executeBindings only clears
 * them. Setting the view model therefore stores it and schedules a pass that changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvorio.interestcalculator.R;

import schedule.ScheduleViewModel;

/**
 * Binds the schedule layout: holds its schedule table and the view model. Nothing in the layout is
 * bound to the view model, so there is nothing to execute.
 */
public final class ScheduleLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The value 1 is the view's slot in the bindings array read by the constructor.
        VIEWS_WITH_IDS.put(R.id.scheduleTable, 1);
    }

    public final TableLayout scheduleTable;
    public ScheduleViewModel viewModel;
    public long dirtyFlags;

    public ScheduleLayoutBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, ScheduleLayoutBinding.VIEWS_WITH_IDS));
    }

    private ScheduleLayoutBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.scheduleTable = (TableLayout)bindings[1];
        ((View)bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 0x2 keeps hasPendingBindings true until the first executeBindings runs.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized(this) {
            // Every bit is cleared, the view-model bit included, so hasPendingBindings is false
            // after each pass.
            this.dirtyFlags = 0L;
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
        return false;
    }

    public final void setViewModel(ScheduleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyChange();
        this.requestRebind();
    }
}
