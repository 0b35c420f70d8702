/*
 * Keeps a results layout in step with a PeldeRixViewModel in both directions. The constructor maps
 * nine view slots, builds one write-back listener per text view and a click callback for the save
 * fab, then marks the first pass. LiveData changes arrive through onFieldChange, which routes each
 * local field id to the bit for that field; setViewModel sets the model bit. executeBindings
 * clears the flags, re-registers and reads only the LiveData whose bits are set, and updates only
 * their views, so a single value change touches a single view.
 */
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
    /**
     * Built with source id 1. The save fab gets it on the first pass, and onClick ignores the id.
     */
    public final ClickCallback clickCallback;
    /**
     * Each listener below is attached to its text view as a watcher on the first pass, so edits
     * flow back into the view model.
     */
    public final InverseBindingListener totalPaidTextListener;
    public final InverseBindingListener termReducedTextListener;
    public final InverseBindingListener interestSavedTextListener;
    public final InverseBindingListener paymentSavedTextListener;
    public final InverseBindingListener totalPaidPercentTextListener;
    /**
     * executeBindings reads and clears these bits under this object's lock, and every writer ORs
     * bits in under the same lock.
     */
    public long dirtyFlags;
    /**
     * Only slot 8, the inventory list, is found by id; slots 0 to 7 have no entry here.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.early_repayment_inventory, 8);
    }

    public LoanDetailsBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Nine slots: 0 to 7 hold the container and the bound views, and 8 holds the list mapped
        // by id.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, LoanDetailsBindingImpl.VIEWS_WITH_IDS));
    }

    private LoanDetailsBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: 5 termReducedText, 6
        // interestSavedText, 4 paymentSavedText, 1 progressBar, 3 totalPaidPercentText, 2 totalPaidText.
        super(bindingComponent, root, ((FrameLayout)bindings[0]),
                ((TextView)bindings[5]),
                ((TextView)bindings[6]),
                ((TextView)bindings[4]),
                ((ProgressBar)bindings[1]),
                ((TextView)bindings[3]),
                ((TextView)bindings[2]),
                ((FloatingActionButton)bindings[7]));
        // This value is replaced by 0x80 at the end of the constructor, before the first rebind is
        // requested.
        this.dirtyFlags = -1L;
        // Unbound view; the cast still checks the layout's view type.
        RecyclerView inventoryView = (RecyclerView)bindings[8];
        // Clears each bound view's tag once mapBindings has placed the view in its slot.
        this.container.setTag(null);
        this.termReducedText.setTag(null);
        this.interestSavedText.setTag(null);
        this.paymentSavedText.setTag(null);
        this.progressBar.setTag(null);
        this.totalPaidPercentText.setTag(null);
        this.totalPaidText.setTag(null);
        this.saveFab.setTag(null);
        // Lets this binding be found again from its root view through R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        this.clickCallback = new ClickCallback(this, 1);
        // Each listener reads its view's text and stores it in the field that view shows. Nothing is
        // written when the view model or the field is null.
        this.termReducedTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                // The current text is read with toString, so any styling spans are dropped before
                // the value is stored.
                String text = TextViewBindingAdapters.getTextValue(binding.termReducedText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(viewModel != null) {
                    // The LiveData is fetched on each edit, so the text goes into whatever
                    // LiveData the current model returns.
                    MutableLiveData<String> liveData = viewModel.getTermReducedText();
                    if(liveData != null) {
                        // The text is stored as it is, and an empty string is stored too.
                        liveData.setValue(text);
                    }
                }
            }
        };
        // interestSavedText writes into interestTotalText.
        this.interestSavedTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                String text = TextViewBindingAdapters.getTextValue(binding.interestSavedText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(viewModel != null) {
                    MutableLiveData<String> liveData = viewModel.getInterestTotalText();
                    if(liveData != null) {
                        liveData.setValue(text);
                    }
                }
            }
        };
        // Writes into paymentSavedText, the same field that feeds this view.
        this.paymentSavedTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                String text = TextViewBindingAdapters.getTextValue(binding.paymentSavedText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(viewModel != null) {
                    MutableLiveData<String> liveData = viewModel.getPaymentSavedText();
                    if(liveData != null) {
                        liveData.setValue(text);
                    }
                }
            }
        };
        // totalPaidPercentText writes into paymentTotalPercentText.
        this.totalPaidPercentTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                String text = TextViewBindingAdapters.getTextValue(binding.totalPaidPercentText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(viewModel != null) {
                    MutableLiveData<String> liveData = viewModel.getPaymentTotalPercentText();
                    if(liveData != null) {
                        liveData.setValue(text);
                    }
                }
            }
        };
        // totalPaidText writes into paymentTotalText.
        this.totalPaidTextListener = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public final void onChange() {
                LoanDetailsBindingImpl binding = LoanDetailsBindingImpl.this;
                String text = TextViewBindingAdapters.getTextValue(binding.totalPaidText);
                PeldeRixViewModel viewModel = binding.viewModel;
                if(viewModel != null) {
                    MutableLiveData<String> liveData = viewModel.getPaymentTotalText();
                    if(liveData != null) {
                        liveData.setValue(text);
                    }
                }
            }
        };
        synchronized(this) {
            this.dirtyFlags = 128L;
        }

        this.requestRebind();
    }

    /**
     * Sets 0x8, the bit for paymentSavedText (local field 3). Only fieldId 0 marks anything;
     * other ids return false.
     */
    public final boolean onChangeViewModelPaymentSavedText(int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }

        return false;
    }

    /**
     * Marks 0x10 for loadingVisibility (local field 4) when fieldId is 0; any other id leaves the
     * flags alone and returns false.
     */
    public final boolean onChangeViewModelLoadingVisibility(int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }

        return false;
    }

    /**
     * Marks 0x2 for paymentTotalText (local field 1), with the same fieldId 0 rule.
     */
    public final boolean onChangeViewModelPaymentTotalText(int fieldId) {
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
        // A null model makes the fab click do nothing. Otherwise null is posted rather than set,
        // so observers see it on a later main-thread run and not inside this click.
        PeldeRixViewModel viewModel = this.viewModel;
        if(viewModel != null) {
            viewModel.getRefreshEvent().postValue(null);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Swapped under the lock, so bits set while this pass runs stay for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once, so every branch below works with the same model.
        PeldeRixViewModel viewModel = this.viewModel;
        String interestTotal = null;
        String paymentTotalPercent;
        String paymentTotal;
        String termReduced;
        String paymentSaved;
        int loadingVisibility;
        // 255 covers every bit. When no bit is set, none of the masked view updates below run.
        if((255L & dirtyFlags) != 0L) {
            // 0xC1 is bit 0x1 plus the model bit 0x40 and the first-pass bit 0x80, so a new model
            // or the first pass reloads every value.
            if((dirtyFlags & 0xC1L) != 0L) {
                MutableLiveData<String> paymentTotalPercentData = viewModel != null ? viewModel.getPaymentTotalPercentText() : null;
                // Points local field 0 at this LiveData, or at null when there is no model, so its
                // later changes come back through onFieldChange with id 0.
                this.updateLiveDataRegistration(0, paymentTotalPercentData);
                paymentTotalPercent = paymentTotalPercentData != null ? paymentTotalPercentData.getValue() : null;
            }
            else {
                paymentTotalPercent = null;
            }

            // Example: a change to paymentTotalText sets 0x2. 0x2 & 0xC2 is nonzero while 0x2 &
            // 0xC1 is 0, so only this block and the update of totalPaidText run.
            if((dirtyFlags & 0xC2L) != 0L) {
                MutableLiveData<String> paymentTotalData = viewModel != null ? viewModel.getPaymentTotalText() : null;
                this.updateLiveDataRegistration(1, paymentTotalData);
                paymentTotal = paymentTotalData != null ? paymentTotalData.getValue() : null;
            }
            else {
                paymentTotal = null;
            }

            if((dirtyFlags & 0xC4L) != 0L) {
                MutableLiveData<String> termReducedData = viewModel != null ? viewModel.getTermReducedText() : null;
                this.updateLiveDataRegistration(2, termReducedData);
                termReduced = termReducedData != null ? termReducedData.getValue() : null;
            }
            else {
                termReduced = null;
            }

            if((dirtyFlags & 0xC8L) != 0L) {
                MutableLiveData<String> paymentSavedData = viewModel != null ? viewModel.getPaymentSavedText() : null;
                this.updateLiveDataRegistration(3, paymentSavedData);
                paymentSaved = paymentSavedData != null ? paymentSavedData.getValue() : null;
            }
            else {
                paymentSaved = null;
            }

            if((dirtyFlags & 0xD0L) != 0L) {
                MutableLiveData<Integer> loadingData = viewModel != null ? viewModel.getLoadingVisibility() : null;
                this.updateLiveDataRegistration(4, loadingData);
                Integer visibility = loadingData != null ? loadingData.getValue() : null;
                // A missing model, LiveData or value gives 0, which is View.VISIBLE.
                loadingVisibility = visibility == null ? 0 : visibility.intValue();
            }
            else {
                loadingVisibility = 0;
            }

            if((dirtyFlags & 0xE0L) != 0L) {
                MutableLiveData<String> interestTotalData = viewModel != null ? viewModel.getInterestTotalText() : null;
                this.updateLiveDataRegistration(5, interestTotalData);
                // interestTotal keeps its initial null when the LiveData is absent.
                if(interestTotalData != null) {
                    interestTotal = interestTotalData.getValue();
                }
            }
        }
        else {
            // With no bits set, these defaults only satisfy definite assignment; no view update
            // below runs.
            interestTotal = null;
            paymentTotalPercent = null;
            paymentTotal = null;
            termReduced = null;
            paymentSaved = null;
            loadingVisibility = 0;
        }

        if((dirtyFlags & 0xC4L) != 0L) {
            // On the first pass this runs before the watchers are attached below, so the initial
            // text never reaches termReducedTextListener. On later passes a setText here does fire
            // that listener, but setTextIfChanged skips equal text, so text that came from the
            // view's own edit fires nothing.
            TextViewBindingAdapters.setTextIfChanged(this.termReducedText, termReduced);
        }

        // Watchers and the fab click are wired only on the first pass, and setTextWatcher swaps
        // out any earlier watcher on each view.
        if((dirtyFlags & 0x80L) != 0L) {
            TextViewBindingAdapters.setTextWatcher(this.termReducedText, this.termReducedTextListener);
            TextViewBindingAdapters.setTextWatcher(this.interestSavedText, this.interestSavedTextListener);
            TextViewBindingAdapters.setTextWatcher(this.paymentSavedText, this.paymentSavedTextListener);
            TextViewBindingAdapters.setTextWatcher(this.totalPaidPercentText, this.totalPaidPercentTextListener);
            TextViewBindingAdapters.setTextWatcher(this.totalPaidText, this.totalPaidTextListener);
            this.saveFab.setOnClickListener(this.clickCallback);
        }

        if((dirtyFlags & 0xE0L) != 0L) {
            // This runs after the watchers are attached above. Whenever setText happens here,
            // interestSavedTextListener fires and stores the same string back into
            // interestTotalText.
            TextViewBindingAdapters.setTextIfChanged(this.interestSavedText, interestTotal);
        }

        if((dirtyFlags & 0xC8L) != 0L) {
            TextViewBindingAdapters.setTextIfChanged(this.paymentSavedText, paymentSaved);
        }

        if((dirtyFlags & 0xD0L) != 0L) {
            // Example: loadingVisibility set to View.GONE marks 0x10, and on the next pass only
            // its read above and this line run.
            this.progressBar.setVisibility(loadingVisibility);
        }

        if((dirtyFlags & 0xC1L) != 0L) {
            // totalPaidPercentText shows paymentTotalPercentText, the value behind local field 0.
            TextViewBindingAdapters.setTextIfChanged(this.totalPaidPercentText, paymentTotalPercent);
        }

        if((dirtyFlags & 0xC2L) != 0L) {
            TextViewBindingAdapters.setTextIfChanged(this.totalPaidText, paymentTotal);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any single bit, even just 0x40 or 0x80, counts as pending work.
            return this.dirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by its local field id to that field's bit: case 0 sets 0x1
        // inline, and the other cases call a helper. A true result tells the base class that a
        // rebind is needed.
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
                return this.onChangeViewModelPaymentTotalText(fieldId);
            }
            case 2: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                return this.onChangeViewModelTermReducedText(fieldId);
            }
            case 3: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                return this.onChangeViewModelPaymentSavedText(fieldId);
            }
            case 4: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                return this.onChangeViewModelLoadingVisibility(fieldId);
            }
            case 5: {
                MutableLiveData<?> liveData = (MutableLiveData<?>)object;
                return this.onChangeViewModelInterestTotalText(fieldId);
            }
            default: {
                // Ids above 5 are never registered by executeBindings, so they report no change.
                return false;
            }
        }
    }

    @Override  // app.binding.LoanDetailsBinding
    public final void setViewModel(PeldeRixViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x40 makes every masked block in executeBindings reload its LiveData from the new
            // model.
            this.dirtyFlags |= 0x40L;
        }

        // Tells observers of this binding about the change before the rebind is queued.
        this.notifyChange();
        this.requestRebind();
    }

    /**
     * Sets 0x4, the bit for termReducedText (local field 2). Only fieldId 0 marks anything.
     */
    public final boolean onChangeViewModelTermReducedText(int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }

        return false;
    }

    /**
     * Marks 0x20 for interestTotalText (local field 5) under the lock when fieldId is 0.
     */
    public final boolean onChangeViewModelInterestTotalText(int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }

        return false;
    }
}
