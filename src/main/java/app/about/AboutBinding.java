/*
 * Declares the seven TextViews of the About screen and the AboutViewModel slot that the generated
 * subclass fills. The views are fixed at construction and passed in the order installed, email,
 * version, licenses, ads, updated, days. setViewModel() is left to the subclass, which also
 * records the new model and schedules a rebind.
 */
package app.about;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodel.AboutViewModel;

public abstract class AboutBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final TextView adsText;
    public final TextView daysText;
    public final TextView emailText;
    public final TextView installedText;
    public final TextView licensesText;
    public final TextView updatedText;
    public final TextView versionText;
    /**
     * The subclass reads this when it rebinds, when a listener fires and when a button is clicked.
     * It starts null, and every one of those paths checks for null.
     */
    public AboutViewModel mViewModel;

    public AboutBinding(Object aDataBindingComponent, View aRoot,
            TextView aInstalledText, TextView aEmailText, TextView aVersionText,
            TextView aLicensesText, TextView aAdsText, TextView aUpdatedText, TextView aDaysText) {
        // The 9 matches the nine local field ids, 0 through 8, that AboutBindingImpl.onFieldChange()
        // switches on.
        super(aDataBindingComponent, aRoot, 9);
        installedText = aInstalledText;
        emailText = aEmailText;
        versionText = aVersionText;
        licensesText = aLicensesText;
        adsText = aAdsText;
        updatedText = aUpdatedText;
        daysText = aDaysText;
    }

    public abstract void setViewModel(AboutViewModel aViewModel);

}
