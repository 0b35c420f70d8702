/*
 * Base binding for a results layout with a container, five text views, a progress bar and a save
 * fab, holding a PeldeRixViewModel; LoanDetailsBindingImpl fills it in and implements
 * setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.pelderix.PeldeRixViewModel;

public abstract class LoanDetailsBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public PeldeRixViewModel viewModel;
    public final FrameLayout container;
    public final TextView totalPaidPercentText;
    public final TextView interestSavedText;
    public final TextView totalPaidText;
    public final ProgressBar progressBar;
    public final FloatingActionButton saveFab;
    public final TextView paymentSavedText;
    public final TextView termReducedText;
    static {
        DEFAULT_FLAGS = 0;
    }

    public LoanDetailsBinding(Object bindingComponent, View root, FrameLayout container, TextView termReducedText, TextView interestSavedText, TextView paymentSavedText, ProgressBar progressBar,
                              TextView totalPaidPercentText, TextView totalPaidText, FloatingActionButton saveFab) {
        // Six observed local fields; LoanDetailsBindingImpl uses ids 0 to 5 for the view model's
        // LiveData values.
        super(bindingComponent, root, 6);
        // Subclasses must pass the views in parameter order, with termReducedText right after
        // container and saveFab last; each view is stored as given.
        this.container = container;
        this.termReducedText = termReducedText;
        this.interestSavedText = interestSavedText;
        this.paymentSavedText = paymentSavedText;
        this.progressBar = progressBar;
        this.totalPaidPercentText = totalPaidPercentText;
        this.totalPaidText = totalPaidText;
        this.saveFab = saveFab;
    }

    public abstract void setViewModel(PeldeRixViewModel peldeRixViewModel);
}
