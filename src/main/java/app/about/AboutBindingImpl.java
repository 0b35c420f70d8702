/*
 * Keeps the About screen's views in step with the LiveData fields of an AboutViewModel, in both
 * directions, by tracking pending work in one long of dirty bits. onFieldChange() sets bits 0x1 to
 * 0x100 as each observed LiveData reports a change, setViewModel() sets 0x200, and the constructor
 * sets 0x400. executeBindings() later takes and clears the whole set, re-reads only the affected
 * LiveData and writes their text to the views. Five InverseBindingListeners copy edited text back
 * into the matching LiveData, and two ClickCallbacks route button presses to onClick(). Every
 * access to mDirtyFlags holds the lock on this.
 */
package app.about;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zenvorio.interestcalculator.R;

import binding.adapters.TextViewBindingAdapters;
import app.callback.ClickCallback;
import viewmodel.AboutViewModel;

public final class AboutBindingImpl extends AboutBinding implements ClickCallback.Callback {

    /**
     * These views have an id but no binding expression. mapBindings() places them in slots 11 to
     * 21, after the bound slots 0 to 10, which is why 22 slots are requested.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_grid, 11);
        sViewsWithIds.put(R.id.installed_label, 12);
        sViewsWithIds.put(R.id.in_use_label, 13);
        sViewsWithIds.put(R.id.days_label, 14);
        sViewsWithIds.put(R.id.version_label, 15);
        sViewsWithIds.put(R.id.updated_label, 16);
        sViewsWithIds.put(R.id.email_label, 17);
        sViewsWithIds.put(R.id.email_value, 18);
        sViewsWithIds.put(R.id.probation_period_label, 19);
        sViewsWithIds.put(R.id.licenses_label, 20);
        sViewsWithIds.put(R.id.ads_label, 21);
    }

    /**
     * The constructor replaces this with 0x400 before its first requestRebind() call.
     */
    public long mDirtyFlags = -1L;

    /**
     * Taken from slot 1. It is bound both ways to viewModel.inUse: rebinding writes its text, and
     * inUseListener reads it back.
     */
    public final TextView inUseText;

    public final Button emailButton;

    public final Button rateButton;

    /**
     * Becomes emailButton's click listener on the first pass. Its id 2 is the case that onClick()
     * maps to writeEmail().
     */
    public final ClickCallback emailClickHandler;

    /**
     * Becomes rateButton's click listener on the first pass. Its id 1 is the case that onClick()
     * maps to rate().
     */
    public final ClickCallback rateClickHandler;

    /**
     * Scans the inflated layout once into 22 slots, which the private constructor then casts to
     * views.
     */
    public AboutBindingImpl(View aRoot, DataBindingComponent aBindingComponent) {
        this(aBindingComponent, aRoot, ViewDataBinding.mapBindings(aBindingComponent, aRoot, 22, null, sViewsWithIds));
    }

    private AboutBindingImpl(DataBindingComponent aBindingComponent, View aRoot, Object[] bindings) {
        // Slots are passed in AboutBinding's parameter order: installed 8, email 3, version 2,
        // licenses 7, ads 6, updated 5, days 4. A slot swapped here would bind the wrong view
        // without any error.
        super(aBindingComponent, aRoot,
                (TextView) bindings[8],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[4]);
        // Each bound view's tag is cleared once the view is held in a field.
        this.installedText.setTag(null);
        this.emailText.setTag(null);
        this.versionText.setTag(null);
        this.licensesText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.inUseText = (TextView) bindings[1];
        this.inUseText.setTag(null);
        // emailButton is slot 10 and rateButton is slot 9. Their click handlers below use ids 2
        // and 1, so keep each id with its button if slots move.
        this.emailButton = (Button) bindings[10];
        this.emailButton.setTag(null);
        this.rateButton = (Button) bindings[9];
        this.rateButton.setTag(null);
        this.adsText.setTag(null);
        this.updatedText.setTag(null);
        this.daysText.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so the data binding library can
        // find the binding from the view.
        aRoot.setTag(R.id.dataBinding, this);
        this.emailClickHandler = new ClickCallback(this, 2);
        this.rateClickHandler = new ClickCallback(this, 1);
        // Only 0x400 is set. Every field mask in executeBindings() includes it, so the first pass reads every
        // LiveData and attaches the listeners.
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        // Schedules the first pass. If no model is set by then, every LiveData read stays null:
        // installedText shows switched_off, adsText shows no, licensesText shows no_licenses and
        // rateButton is disabled.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The pending bits are copied and zeroed under the lock. A change that lands while this
        // pass runs sets fresh bits, so the next pass picks it up instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts null. When a read block is skipped its value stays null, but the
        // matching view write is skipped under the same mask.
        Boolean viewModelUseAds = null;
        Boolean viewModelInstalled = null;
        String viewModelInstalledTextViewAndroidStringSwitched_onViewModelInstalledTextViewAndroidS = null;
        String viewModelUseAdsTextViewAndroidStringYesViewModelUseAdsTextViewAndroidStringNo = null;
        String viewModelProducts = null;

        Boolean viewModelHasProducts = null;
        // The model is read once, so the whole pass works on one instance even if setViewModel()
        // runs meanwhile.
        AboutViewModel viewModel = mViewModel;
        String viewModelProductsTextViewAndroidStringNoProducts = null;
        String viewModelDays = null;
        MutableLiveData<String> viewModelDaysLiveData1 = null;
        MutableLiveData<Boolean> viewModelInstalledLiveData1 = null;
        MutableLiveData<String> viewModelEmailLiveData = null;
        MutableLiveData<String> viewModelVersionLiveData = null;
        MutableLiveData<String> viewModelUpdatedLiveData1 = null;
        String viewModelInUse = null;
        MutableLiveData<String> viewModelProductsLiveData = null;
        String viewModelUpdated = null;
        MutableLiveData<Boolean> viewModelHasProductsLiveData1 = null;
        MutableLiveData<Boolean> viewModelUseAdsLiveData = null;
        String viewModelEmail = null;
        MutableLiveData<String> viewModelInUseLiveData = null;
        String viewModelVersion = null;

        // 0x7ff covers bits 0x1 to 0x400. The bits from 0x800 upward are only set in this local
        // copy and are never stored in mDirtyFlags.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Each mask is one field bit plus 0x200 and 0x400. A LiveData is therefore re-read
            // when it changes, when the model is replaced, or on the first pass. Example: inUse
            // changes and sets 0x1. 0x1 & 0x601 is non-zero while every other mask gives zero, so
            // only inUseText is rewritten.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inUse
                        viewModelInUseLiveData = viewModel.inUse;
                    }
                    // The 0 is the same local field id that onFieldChange() maps to bit 0x1.
                    updateLiveDataRegistration(0, viewModelInUseLiveData);


                // A null model or a null inUse leaves the text null.
                if (viewModelInUseLiveData != null) {
                    // read viewModel.inUse.getValue()
                    viewModelInUse = viewModelInUseLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updated
                        viewModelUpdatedLiveData1 = viewModel.updated;
                    }
                    // Id 1 matches onField1Changed(), which sets 0x2.
                    updateLiveDataRegistration(1, viewModelUpdatedLiveData1);


                if (viewModelUpdatedLiveData1 != null) {
                    // read viewModel.updated.getValue()
                    viewModelUpdated = viewModelUpdatedLiveData1.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.days
                        viewModelDaysLiveData1 = viewModel.days;
                    }
                    // Id 2 matches onField2Changed(), which sets 0x4.
                    updateLiveDataRegistration(2, viewModelDaysLiveData1);


                if (viewModelDaysLiveData1 != null) {
                    // read viewModel.days.getValue()
                    viewModelDays = viewModelDaysLiveData1.getValue();
                }
            }
            // 0x688 also holds products' bit 0x80. A change to products therefore re-runs this
            // block and re-reads hasProducts before products is used.
            if ((dirtyFlags & 0x688L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasProducts
                        viewModelHasProductsLiveData1 = viewModel.hasProducts;
                    }
                    // Id 3 matches onField3Changed(), which sets 0x8.
                    updateLiveDataRegistration(3, viewModelHasProductsLiveData1);


                if (viewModelHasProductsLiveData1 != null) {
                    // read viewModel.hasProducts.getValue()
                    viewModelHasProducts = viewModelHasProductsLiveData1.getValue();
                }


                // read safeUnbox(viewModel.hasProducts.getValue())
                viewModelHasProducts = ViewDataBinding.safeUnbox(viewModelHasProducts);
                // safeUnbox above has turned a null value into false. True sets the local 0x4000
                // bit, and only that bit lets the products block below run. False sets 0x2000, and
                // licensesText then gets no_licenses.
                if((dirtyFlags & 0x688L) != 0) {
                    if(viewModelHasProducts) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.version
                        viewModelVersionLiveData = viewModel.version;
                    }
                    // Id 4 matches onField4Changed(), which sets 0x10.
                    updateLiveDataRegistration(4, viewModelVersionLiveData);


                if (viewModelVersionLiveData != null) {
                    // read viewModel.version.getValue()
                    viewModelVersion = viewModelVersionLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.installed
                        viewModelInstalledLiveData1 = viewModel.installed;
                    }
                    // Id 5 matches onField5Changed(), which sets 0x20.
                    updateLiveDataRegistration(5, viewModelInstalledLiveData1);


                if (viewModelInstalledLiveData1 != null) {
                    // read viewModel.installed.getValue()
                    viewModelInstalled = viewModelInstalledLiveData1.getValue();
                }


                // read safeUnbox(viewModel.installed.getValue())
                viewModelInstalled = ViewDataBinding.safeUnbox(viewModelInstalled);


                // read viewModel.installed.getValue() ? @string/switched_on : @string/switched_off
                viewModelInstalledTextViewAndroidStringSwitched_onViewModelInstalledTextViewAndroidS = ((viewModelInstalled) ? (installedText.getResources().getString(R.string.switched_on)) : (installedText.getResources().getString(R.string.switched_off)));
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelInstalled) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmailLiveData = viewModel.email;
                    }
                    // Id 6 matches onField6Changed(), which sets 0x40.
                    updateLiveDataRegistration(6, viewModelEmailLiveData);


                if (viewModelEmailLiveData != null) {
                    // read viewModel.email.getValue()
                    viewModelEmail = viewModelEmailLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.useAds
                        viewModelUseAdsLiveData = viewModel.useAds;
                    }
                    // Local field id 8 is useAds, which onFieldChange() maps to 0x100. Id 7 is kept for
                    // products.
                    updateLiveDataRegistration(8, viewModelUseAdsLiveData);


                // A null LiveData or a null value ends as false after safeUnbox, so adsText shows
                // the no string.
                if (viewModelUseAdsLiveData != null) {
                    // read viewModel.useAds.getValue()
                    viewModelUseAds = viewModelUseAdsLiveData.getValue();
                }


                // read safeUnbox(viewModel.useAds.getValue())
                viewModelUseAds = ViewDataBinding.safeUnbox(viewModelUseAds);
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelUseAds) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read viewModel.useAds.getValue() ? @string/yes : @string/no
                viewModelUseAdsTextViewAndroidStringYesViewModelUseAdsTextViewAndroidStringNo = ((viewModelUseAds) ? (adsText.getResources().getString(R.string.yes)) : (adsText.getResources().getString(R.string.no)));
            }
        }
        // This block runs only when the hasProducts block found true in this pass. So products is
        // read, and its id 7 observer set, only while hasProducts holds.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.products
                    viewModelProductsLiveData = viewModel.products;
                }
                // Id 7 matches onField7Changed(). Its 0x80 bit re-enters through the 0x688 mask,
                // not through 0x4000.
                updateLiveDataRegistration(7, viewModelProductsLiveData);


            if (viewModelProductsLiveData != null) {
                // read viewModel.products.getValue()
                viewModelProducts = viewModelProductsLiveData.getValue();
            }
        }

        // hasProducts true means 0x4000 was set, so viewModelProducts has been read. It can still
        // be null if products or its value is null. Example: hasProducts false gives the
        // no_licenses string whatever products holds.
        if ((dirtyFlags & 0x688L) != 0) {

            viewModelProductsTextViewAndroidStringNoProducts = ((viewModelHasProducts) ? (viewModelProducts) : (licensesText.getResources().getString(R.string.no_licenses)));
        }
        // Each write from here on uses the same mask as its read above, so a view is only written
        // in a pass that also computed its value.
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapters.setTextIfChanged(this.installedText, viewModelInstalledTextViewAndroidStringSwitched_onViewModelInstalledTextViewAndroidS);
            // rateButton is enabled only while installed is true. It follows the same 0x20 bit
            // as installedText.
            this.rateButton.setEnabled(viewModelInstalled);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapters.setTextIfChanged(this.emailText, viewModelEmail);
        }
        // Only the constructor sets 0x400, so the watchers and click listeners are attached once.
        // setViewModel() sets 0x200 and does not re-attach them. The listeners reach the current
        // model by reading mViewModel when they fire.
        if ((dirtyFlags & 0x400L) != 0) {

            TextViewBindingAdapters.setTextWatcher(this.emailText, this.emailListener);
            TextViewBindingAdapters.setTextWatcher(this.versionText, this.versionListener);
            TextViewBindingAdapters.setTextWatcher(this.inUseText, this.inUseListener);
            this.emailButton.setOnClickListener(this.emailClickHandler);
            this.rateButton.setOnClickListener(this.rateClickHandler);
            TextViewBindingAdapters.setTextWatcher(this.updatedText, this.updatedListener);
            TextViewBindingAdapters.setTextWatcher(this.daysText, this.daysListener);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            TextViewBindingAdapters.setTextIfChanged(this.versionText, viewModelVersion);
        }
        if ((dirtyFlags & 0x688L) != 0) {

            TextViewBindingAdapters.setTextIfChanged(this.licensesText, viewModelProductsTextViewAndroidStringNoProducts);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapters.setTextIfChanged(this.inUseText, viewModelInUse);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            TextViewBindingAdapters.setTextIfChanged(this.adsText, viewModelUseAdsTextViewAndroidStringYesViewModelUseAdsTextViewAndroidStringNo);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapters.setTextIfChanged(this.updatedText, viewModelUpdated);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapters.setTextIfChanged(this.daysText, viewModelDays);
        }
    }

    /**
     * Reports whether any change is still waiting for executeBindings().
     */
    @Override
    public final boolean hasPendingBindings() {
        // Returns true between a change and the pass that handles it. executeBindings() zeroes the
        // flags at its start, so this returns false during a pass unless a new change arrives.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each local id is the one passed to updateLiveDataRegistration() for one LiveData: 0 inUse, 1
     * updated, 2 days, 3 hasProducts, 4 version, 5 installed, 6 email, 7 products, 8 useAds. Id n
     * sets bit 1 << n. Only aFieldId 0 marks a change; any other field id, or an unknown local id,
     * returns false and leaves the flags alone. A true result is what lets the base class request
     * a rebind.
     */
    @Override
    public final boolean onFieldChange(int aLocalFieldId, Object aObject, int aFieldId) {
        switch (aLocalFieldId) {
            // Id 0 is handled inline. Ids 1 to 8 go to the methods below, which follow the same
            // pattern.
            case 0 :
                switch (aFieldId) {
                    case 0: {
                        synchronized (this) {
                            mDirtyFlags |= 0x1L;
                        }
                        return true;
                    }
                }
                return false;
            case 1 :
                return onField1Changed(aFieldId);
            case 2 :
                return onField2Changed(aFieldId);
            case 3 :
                return onField3Changed(aFieldId);
            case 4 :
                return onField4Changed(aFieldId);
            case 5 :
                return onField5Changed(aFieldId);
            case 6 :
                return onField6Changed(aFieldId);
            case 7 :
                return onField7Changed(aFieldId);
            case 8 :
                return onField8Changed(aFieldId);
        }
        return false;
    }

    /**
     * A version change sets 0x10, which hits 0x610, so version is re-read and versionText
     * rewritten.
     */
    public boolean onField4Changed(int eventField) {
        switch (eventField) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A useAds change sets 0x100, which hits 0x700, so adsText is rewritten with yes or no.
     */
    public boolean onField8Changed(int eventField) {
        switch (eventField) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A hasProducts change sets 0x8, which hits 0x688. hasProducts is re-read, products is read
     * too when it is true, and licensesText is rewritten.
     */
    public boolean onField3Changed(int eventField) {
        switch (eventField) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An email change sets 0x40, which hits 0x640, so emailText is rewritten.
     */
    public boolean onField6Changed(int eventField) {
        switch (eventField) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An installed change sets 0x20, which hits 0x620, so installedText and rateButton's enabled
     * state are both updated.
     */
    public boolean onField5Changed(int eventField) {
        switch (eventField) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A products change sets 0x80, which hits 0x688. licensesText is recomputed even though
     * products itself is re-read only while hasProducts is true.
     */
    public boolean onField7Changed(int eventField) {
        switch (eventField) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An updated change sets 0x2, which hits 0x602, so updatedText is rewritten.
     */
    public boolean onField1Changed(int eventField) {
        switch (eventField) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A days change sets 0x4, which hits 0x604, so daysText is rewritten.
     */
    public boolean onField2Changed(int eventField) {
        switch (eventField) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Click of a button: 1 is rateButton (rate the app), 2 is emailButton (write an email).
     */
    @Override
    public final void onClick(int sourceId) {
        AboutViewModel viewModel = mViewModel;
        // The model is read at click time. A click with no model set does nothing, and so does any
        // id other than 1 or 2.
        if (viewModel != null) {
            switch (sourceId) {
                case 1:
                    viewModel.rate();
                    break;
                case 2:
                    viewModel.writeEmail();
                    break;
            }
        }
    }

    /**
     * Setting 0x200 makes the next executeBindings() re-read every LiveData from the new model, since every
     * field mask includes it. With a null model, every LiveData read stays null.
     */
    @Override
    public final void setViewModel(AboutViewModel aViewModel) {
        this.mViewModel = aViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // notifyChange() reports the change to observers of this binding, and requestRebind() then
        // schedules executeBindings().
        notifyChange();
        super.requestRebind();
    }


    /**
     * Copies daysText's text into viewModel.days whenever the watcher attached on the first pass
     * fires. LiveData.setValue() must be called on the main thread. The write can come back
     * through onField2Changed() as bit 0x4 and rebind daysText from the same value.
     */
    public final InverseBindingListener daysListener = new InverseBindingListener(){
        @Override
        public void onChange()
        {
            // Inverse of viewModel.days
            String viewModelDays = TextViewBindingAdapters.getTextValue(daysText);
            // viewModel
            AboutViewModel viewModel = mViewModel;
            // viewModel.days
            MutableLiveData<String> viewModelDays1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.days != null
            boolean viewModelDaysJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With a null model or a null days, the edit is dropped and nothing is stored.
            if (viewModelJavaLangObjectNull) {


                // read viewModel.days
                viewModelDays1 = viewModel.days;
                // read viewModel.days != null
                viewModelDaysJavaLangObjectNull = (viewModelDays1) != (null);
                if (viewModelDaysJavaLangObjectNull) {




                    viewModelDays1.setValue(viewModelDays);
                }
            }
        }
    };
    /**
     * Works like daysListener, but for emailText and viewModel.email, whose write can return as
     * bit 0x40.
     */
    public final InverseBindingListener emailListener = new InverseBindingListener(){
        @Override
        public void onChange()
        {
            // Inverse of viewModel.email
            String viewModelEmail = TextViewBindingAdapters.getTextValue(emailText);
            // viewModel
            AboutViewModel viewModel = mViewModel;
            // viewModel.email
            MutableLiveData<String> viewModelEmail1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.email
                viewModelEmail1 = viewModel.email;
                // read viewModel.email != null
                viewModelEmailJavaLangObjectNull = (viewModelEmail1) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    viewModelEmail1.setValue(viewModelEmail);
                }
            }
        }
    };
    /**
     * Copies the text of inUseText into viewModel.inUse. Does nothing when the view model or inUse
     * is null.
     */
    public final InverseBindingListener inUseListener = new InverseBindingListener(){
        @Override
        public void onChange()
        {
            // Inverse of viewModel.inUse
            String viewModelInUse = TextViewBindingAdapters.getTextValue(inUseText);
            // viewModel
            AboutViewModel viewModel = mViewModel;
            // viewModel.inUse
            MutableLiveData<String> viewModelInUse1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.inUse != null
            boolean viewModelInUseJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.inUse
                viewModelInUse1 = viewModel.inUse;
                // read viewModel.inUse != null
                viewModelInUseJavaLangObjectNull = (viewModelInUse1) != (null);
                if (viewModelInUseJavaLangObjectNull) {




                    // This write can return through onFieldChange() as bit 0x1 and rebind
                    // inUseText from the same value.
                    viewModelInUse1.setValue(viewModelInUse);
                }
            }
        }
    };
    /**
     * Works like daysListener, for versionText and viewModel.version. versionText is rebound under
     * mask 0x610.
     */
    public final InverseBindingListener versionListener = new InverseBindingListener(){
        @Override
        public void onChange()
        {
            // Inverse of viewModel.version
            String viewModelVersion = TextViewBindingAdapters.getTextValue(versionText);
            // viewModel
            AboutViewModel viewModel = mViewModel;
            // viewModel.version
            MutableLiveData<String> viewModelVersion1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.version != null
            boolean viewModelVersionJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.version
                viewModelVersion1 = viewModel.version;
                // read viewModel.version != null
                viewModelVersionJavaLangObjectNull = (viewModelVersion1) != (null);
                if (viewModelVersionJavaLangObjectNull) {




                    viewModelVersion1.setValue(viewModelVersion);
                }
            }
        }
    };
    /**
     * The last of the five listeners, copying updatedText into viewModel.updated. installedText,
     * licensesText and adsText have no listener, so their text only flows from the model to the
     * view.
     */
    public final InverseBindingListener updatedListener = new InverseBindingListener(){
        @Override
        public void onChange()
        {
            // Inverse of viewModel.updated
            String viewModelUpdated = TextViewBindingAdapters.getTextValue(updatedText);
            // viewModel
            AboutViewModel viewModel = mViewModel;
            // viewModel.updated
            MutableLiveData<String> viewModelUpdated1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.updated != null
            boolean viewModelUpdatedJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.updated
                viewModelUpdated1 = viewModel.updated;
                // read viewModel.updated != null
                viewModelUpdatedJavaLangObjectNull = (viewModelUpdated1) != (null);
                if (viewModelUpdatedJavaLangObjectNull) {




                    viewModelUpdated1.setValue(viewModelUpdated);
                }
            }
        }
    };
}
