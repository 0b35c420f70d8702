package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvorio.interestcalculator.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callback.ClickCallback;
import app.pelderix.PeldeRixViewModel;
import binding.adapters.TextViewBindingAdapters;

/**
 * Binds PeldeRixViewModel both ways. Five text views show a view model value and their
 * watchers write edits back; the progress bar follows loadingVisibility. Dirty bits 0x1 to 0x20
 * stand for local fields 0 to 5, 0x40 for a new view model and 0x80 for the first pass.
 */
public final class LoanDetailsBindingImpl extends LoanDetailsBinding implements ClickCallback.Callback {
    public final ClickCallback clickCallback;
    public final InverseBindingListener totalTextListener;
    public final InverseBindingListener principalTextListener;
    public final InverseBindingListener rateTextListener;
    public final InverseBindingListener termTextListener;
    public final InverseBindingListener paymentTextListener;
    public long dirtyFlags;
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Only the inventory view is looked up by id into slot 8; slots 0 to 7 hold the bound
        // views, so the array needs 9 entries.
        VIEWS_WITH_IDS.put(R.id.early_repayment_inventory, 8);
    }

    public LoanDetailsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, LoanDetailsBindingImpl.VIEWS_WITH_IDS));
    }

    private LoanDetailsBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: 5 principalText, 6
        // rateText, 4 termText, 1 progressBar, 3 paymentText, 2 totalText.
        super(bindingComponent, root, ((FrameLayout)bindings[0]),
                ((TextView)bindings[5]),
                ((TextView)bindings[6]),
                ((TextView)bindings[4]),
                ((ProgressBar)bindings[1]),
                ((TextView)bindings[3]),
                ((TextView)bindings[2]),
                ((FloatingActionButton)bindings[7]));
        this.dirtyFlags = -1L;
        // Unbound view; the cast still checks the layout's view type.
        RecyclerView inventoryView = (RecyclerView)bindings[8];
        this.container.setTag(null);
        this.principalText.setTag(null);
        this.rateText.setTag(null);
        this.termText.setTag(null);
        this.progressBar.setTag(null);
        this.paymentText.setTag(null);
        this.totalText.setTag(null);
        this.saveFab.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickCallback = new ClickCallback(this, 1);
        // Each listener reads its view's text and stores it in the field that view shows;
        // principalText goes with termReducedText. Nothing is written when the view model or the
        // field is null.
        this.principalTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                String text = TextViewBindingAdapters.getTextValue(binding.principalText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(((viewModel != null ? 1 : 0)) != 0) {
                    MutableLiveData<String> paymentCountText = viewModel.getTermReducedText();
                    if((paymentCountText == null ? 0 : 1) != 0) {
                        paymentCountText.setValue(text);
                    }
                }
            }
        };
        // rateText writes into interestTotalText.
        this.rateTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                String text = TextViewBindingAdapters.getTextValue(binding.rateText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(((viewModel != null ? 1 : 0)) != 0) {
                    MutableLiveData<String> interestTotalText = viewModel.getInterestTotalText();
                    if((interestTotalText == null ? 0 : 1) != 0) {
                        interestTotalText.setValue(text);
                    }
                }
            }
        };
        // termText writes into paymentSavedText.
        this.termTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                String text = TextViewBindingAdapters.getTextValue(binding.termText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(((viewModel != null ? 1 : 0)) != 0) {
                    MutableLiveData<String> interestSavedText = viewModel.getPaymentSavedText();
                    if((interestSavedText == null ? 0 : 1) != 0) {
                        interestSavedText.setValue(text);
                    }
                }
            }
        };
        // paymentText writes into paymentTotalPercentText.
        this.paymentTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                String text = TextViewBindingAdapters.getTextValue(binding.paymentText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(((viewModel != null ? 1 : 0)) != 0) {
                    MutableLiveData<String> paymentTotalPercentText = viewModel.getPaymentTotalPercentText();
                    if((paymentTotalPercentText == null ? 0 : 1) != 0) {
                        paymentTotalPercentText.setValue(text);
                    }
                }
            }
        };
        // totalText writes into paymentTotalText.
        this.totalTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                String text = TextViewBindingAdapters.getTextValue(binding.totalText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(((viewModel != null ? 1 : 0)) != 0) {
                    MutableLiveData<String> paymentTotalText = viewModel.getPaymentTotalText();
                    if((paymentTotalText == null ? 0 : 1) != 0) {
                        paymentTotalText.setValue(text);
                    }
                }
            }
        };
        synchronized(this) {
            // Only 0x80 is set, yet every mask below includes it, so the first pass reads all six
            // fields and installs the listeners.
            this.dirtyFlags = 128L;
        }

        this.requestRebind();
    }

    /**
     * Sets 0x8, the bit for paymentSavedText (local field 3). Only fieldId 0 marks anything;
     * other ids return false.
     */
    public final boolean markTermDirty(int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }

        return false;
    }

    /**
     * Sets 0x10, the bit for loadingVisibility (local field 4). Only fieldId 0 marks anything.
     */
    public final boolean markFeeDirty(int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }

        return false;
    }

    /**
     * Sets 0x2, the bit for paymentTotalText (local field 1). Only fieldId 0 marks anything.
     */
    public final boolean markRateDirty(int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }

        return false;
    }

    @Override  // app.callback.ClickCallback$Callback
    public final void onClick(int sourceId) {
        PeldeRixViewModel viewModel = this.viewModel;
        if((viewModel != null ? 1 : 0) != 0) {
            viewModel.getRefreshEvent().postValue(null);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are swapped under the lock so that bits marked during this pass stay set for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PeldeRixViewModel viewModel = this.viewModel;
        String interestTotal = null;
        String paymentTotalPercent;
        String paymentTotal;
        String paymentCount;
        String interestSaved;
        int loadingVisibility;
        // 255 covers all eight bits. With none set, no field is read and no view is touched.
        if((255L & dirtyFlags) != 0L) {
            // Each mask is the field's own bit plus 0x40 and 0x80; for example, 0xC1 = 0x80 | 0x40
            // | 0x1. A new view model or the first pass therefore re-reads every field.
            if((dirtyFlags & 0xC1L) != 0L) {
                MutableLiveData<String> paymentTotalPercentData = viewModel != null ? viewModel.getPaymentTotalPercentText() : null;
                this.updateLiveDataRegistration(0, paymentTotalPercentData);
                paymentTotalPercent = paymentTotalPercentData != null ? paymentTotalPercentData.getValue() : null;
            }
            else {
                paymentTotalPercent = null;
            }

            if((dirtyFlags & 0xC2L) != 0L) {
                MutableLiveData<String> paymentTotalData = viewModel != null ? viewModel.getPaymentTotalText() : null;
                this.updateLiveDataRegistration(1, paymentTotalData);
                paymentTotal = paymentTotalData != null ? paymentTotalData.getValue() : null;
            }
            else {
                paymentTotal = null;
            }

            if((dirtyFlags & 0xC4L) != 0L) {
                MutableLiveData<String> paymentCountData = viewModel != null ? viewModel.getTermReducedText() : null;
                this.updateLiveDataRegistration(2, paymentCountData);
                paymentCount = paymentCountData != null ? paymentCountData.getValue() : null;
            }
            else {
                paymentCount = null;
            }

            if((dirtyFlags & 0xC8L) != 0L) {
                MutableLiveData<String> interestSavedData = viewModel != null ? viewModel.getPaymentSavedText() : null;
                this.updateLiveDataRegistration(3, interestSavedData);
                interestSaved = interestSavedData != null ? interestSavedData.getValue() : null;
            }
            else {
                interestSaved = null;
            }

            if((dirtyFlags & 0xD0L) != 0L) {
                MutableLiveData<Integer> loadingData = viewModel != null ? viewModel.getLoadingVisibility() : null;
                this.updateLiveDataRegistration(4, loadingData);
                Integer visibility = loadingData != null ? loadingData.getValue() : null;
                // A null value becomes 0, which is View.VISIBLE, so the bar shows until a value
                // arrives.
                loadingVisibility = visibility == null ? 0 : visibility.intValue();
            }
            else {
                loadingVisibility = 0;
            }

            if((dirtyFlags & 0xE0L) != 0L) {
                MutableLiveData<String> interestTotalData = viewModel != null ? viewModel.getInterestTotalText() : null;
                this.updateLiveDataRegistration(5, interestTotalData);
                if(interestTotalData != null) {
                    interestTotal = interestTotalData.getValue();
                }
            }
        }
        else {
            interestTotal = null;
            paymentTotalPercent = null;
            paymentTotal = null;
            paymentCount = null;
            interestSaved = null;
            loadingVisibility = 0;
        }

        // With no view model or no field the text is null, and setTextIfChanged clears the view
        // unless it is already empty.
        if((dirtyFlags & 0xC4L) != 0L) {
            TextViewBindingAdapters.setTextIfChanged(this.principalText, paymentCount);
        }

        // Watchers and the click listener are set only on the first pass. They read
        // binding.viewModel when they fire, so a later view model needs no new listeners.
        if((dirtyFlags & 0x80L) != 0L) {
            TextViewBindingAdapters.setTextWatcher(this.principalText, this.principalTextListener);
            TextViewBindingAdapters.setTextWatcher(this.rateText, this.rateTextListener);
            TextViewBindingAdapters.setTextWatcher(this.termText, this.termTextListener);
            TextViewBindingAdapters.setTextWatcher(this.paymentText, this.paymentTextListener);
            TextViewBindingAdapters.setTextWatcher(this.totalText, this.totalTextListener);
            this.saveFab.setOnClickListener(this.clickCallback);
        }

        if((dirtyFlags & 0xE0L) != 0L) {
            TextViewBindingAdapters.setTextIfChanged(this.rateText, interestTotal);
        }

        if((dirtyFlags & 0xC8L) != 0L) {
            TextViewBindingAdapters.setTextIfChanged(this.termText, interestSaved);
        }

        if((dirtyFlags & 0xD0L) != 0L) {
            this.progressBar.setVisibility(loadingVisibility);
        }

        if((dirtyFlags & 0xC1L) != 0L) {
            TextViewBindingAdapters.setTextIfChanged(this.paymentText, paymentTotalPercent);
        }

        if((dirtyFlags & 0xC2L) != 0L) {
            TextViewBindingAdapters.setTextIfChanged(this.totalText, paymentTotal);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags == 0 ? false : true;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 5 map to bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20. Unknown ids, and
        // any fieldId other than 0, leave the flags unchanged and return false.
        switch(localFieldId) {
            case 0: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1L;
                    }

                    return true;
                }

                return false;
            }
            case 1: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                return this.markRateDirty(fieldId);
            }
            case 2: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                return this.markPaymentDirty(fieldId);
            }
            case 3: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                return this.markTermDirty(fieldId);
            }
            case 4: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                return this.markFeeDirty(fieldId);
            }
            case 5: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                return this.markTotalDirty(fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override  // app.binding.LoanDetailsBinding
    public final void setViewModel(PeldeRixViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x40 makes the next pass re-read all six fields from the new view model.
            this.dirtyFlags |= 0x40L;
        }

        this.notifyChange();
        this.requestRebind();
    }

    /**
     * Sets 0x4, the bit for termReducedText (local field 2). Only fieldId 0 marks anything.
     */
    public final boolean markPaymentDirty(int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }

        return false;
    }

    /**
     * Sets 0x20, the bit for interestTotalText (local field 5). Only fieldId 0 marks anything.
     */
    public final boolean markTotalDirty(int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }

        return false;
    }
}
