package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.pelderix.PeldeRixViewModel;

/**
 * Holds the early repayment summary views. A subclass sets viewModel through setViewModel.
 */
public abstract class LoanDetailsBinding extends ViewDataBinding {
    /**
     * Always 0.
     */
    public static final int DEFAULT_FLAGS;
    public PeldeRixViewModel viewModel;
    public final FrameLayout container;
    public final TextView paymentText;
    public final TextView rateText;
    public final TextView totalText;
    public final ProgressBar progressBar;
    public final FloatingActionButton saveFab;
    public final TextView termText;
    public final TextView principalText;
    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Parameter order differs from field order. The five TextViews share a type, so swapped
     * arguments bind silently to the wrong fields.
     */
    public LoanDetailsBinding(Object bindingComponent, View root, FrameLayout container, TextView principalText, TextView rateText, TextView termText, ProgressBar progressBar,
                              TextView paymentText, TextView totalText, FloatingActionButton saveFab) {
        super(bindingComponent, root, 6);
        this.container = container;
        this.principalText = principalText;
        this.rateText = rateText;
        this.termText = termText;
        this.progressBar = progressBar;
        this.paymentText = paymentText;
        this.totalText = totalText;
        this.saveFab = saveFab;
    }

    public abstract void setViewModel(PeldeRixViewModel peldeRixViewModel);
}
