/*
 * Binds a comparison layout in which the action button is the only wired behaviour: clicking it
 * clears the view model's comparisons. The constructor maps fourteen view slots, marks the
 * first-pass bit 0x2 and requests a rebind, and executeBindings then attaches the click callback.
 * setViewModel stores the model and marks 0x1, a bit that executeBindings never tests, so onClick
 * uses whichever model is current at click time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.zenvorio.interestcalculator.R;

import app.callback.ClickCallback;
import app.comparison.ComparisonViewModel;

public final class ComparisonBindingImpl extends ActionButtonBinding implements ClickCallback.Callback {
    public final ClickCallback clickCallback;
    public long dirtyFlags;
    /**
     * Maps layout ids to slot numbers. Slots 0 and 1, the root ScrollView and the button, have no
     * entry here.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.comparison_grid, 2);
        VIEWS_WITH_IDS.put(R.id.comparison_purchase_price_textView, 3);
        VIEWS_WITH_IDS.put(R.id.comparison_down_payment_money_textView, 4);
        VIEWS_WITH_IDS.put(R.id.comparison_down_payment_percent_textView, 5);
        VIEWS_WITH_IDS.put(R.id.comparison_amount_textView, 6);
        VIEWS_WITH_IDS.put(R.id.comparison_interest_textView, 7);
        VIEWS_WITH_IDS.put(R.id.comparison_term_textView, 8);
        VIEWS_WITH_IDS.put(R.id.comparison_payment_type_textView, 9);
        VIEWS_WITH_IDS.put(R.id.comparison_payment_textView, 10);
        VIEWS_WITH_IDS.put(R.id.comparison_overpayment_textView, 11);
        VIEWS_WITH_IDS.put(R.id.horizontalView, 12);
        VIEWS_WITH_IDS.put(R.id.comparison_table, 13);
    }

    public ComparisonBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Fourteen slots: 0 and 1 have no id entry, and 2 to 13 come from VIEWS_WITH_IDS.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, ComparisonBindingImpl.VIEWS_WITH_IDS));
    }

    private ComparisonBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, ((Button)bindings[1]));
        this.dirtyFlags = -1L;
        // Views without bindings; the casts still check the layout's view types.
        TextView amountView = (TextView)bindings[6];
        TextView downPaymentMoneyView = (TextView)bindings[4];
        TextView downPaymentPercentView = (TextView)bindings[5];
        LinearLayout gridLayout = (LinearLayout)bindings[2];
        TextView interestView = (TextView)bindings[7];
        TextView overpaymentView = (TextView)bindings[11];
        TextView paymentView = (TextView)bindings[10];
        TextView paymentTypeView = (TextView)bindings[9];
        TextView purchasePriceView = (TextView)bindings[3];
        TableLayout comparisonTable = (TableLayout)bindings[13];
        TextView termView = (TextView)bindings[8];
        HorizontalScrollView horizontalView = (HorizontalScrollView)bindings[12];
        // Resets the button's tag and the root's tag to null once each view sits in its slot.
        this.actionButton.setTag(null);
        ((ScrollView)bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so it can be looked up later
        // from that view.
        root.setTag(R.id.dataBinding, this);
        // The callback gets source id 1, and onClick never reads that id.
        this.clickCallback = new ClickCallback(this, 1);
        synchronized(this) {
            // 0x2 is the first-pass bit, and executeBindings checks it before attaching the click
            // callback.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override  // app.callback.ClickCallback$Callback
    public final void onClick(int sourceId) {
        // The field is read once, and a null model makes the click do nothing.
        ComparisonViewModel viewModel = this.viewModel;
        if(viewModel != null) {
            viewModel.getComparisons().clear();
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a bit set during this pass waits
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only the first pass attaches the listener; later passes leave it in place.
        if((dirtyFlags & 2L) != 0L) {
            this.actionButton.setOnClickListener(this.clickCallback);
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
        // There are no observed fields, so no field change ever marks a rebind.
        return false;
    }

    @Override  // app.binding.ActionButtonBinding
    public final void setViewModel(ComparisonViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 records that a new model was set, but no view depends on that bit in
            // executeBindings.
            this.dirtyFlags |= 1L;
        }

        this.notifyChange();
        this.requestRebind();
    }
}
