package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import deposit.DepositViewModel;

/**
 * Holds the payment form's views. A subclass sets viewModel through setViewModel.
 */
public abstract class PaymentBinding extends ViewDataBinding {
    /**
     * Always 0.
     */
    public static final int DEFAULT_FLAGS;
    public DepositViewModel viewModel;
    public final Button clearButton;
    public final Button nextButton;
    public final Button previousButton;
    public final ProgressBar progressBar;
    public final Spinner rateTypeSpinner;
    public final Spinner interestPeriodSpinner;
    public final TextInputEditText principalInput;
    public final TextInputEditText rateInput;
    public final TextInputEditText termInput;
    public final TextInputEditText feeInput;
    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Parameter order differs from field order. Several parameters share a type (Buttons,
     * Spinners, TextInputEditTexts), so swapped arguments bind silently to the wrong fields.
     */
    public PaymentBinding(Object bindingComponent, View root, TextInputEditText principalInput, Button clearButton, Spinner rateTypeSpinner, Button previousButton,
                          Button nextButton, TextInputEditText rateInput, ProgressBar progressBar, TextInputEditText termInput, Spinner interestPeriodSpinner,
                          TextInputEditText feeInput) {
        super(bindingComponent, root, 7);
        this.principalInput = principalInput;
        this.clearButton = clearButton;
        this.rateTypeSpinner = rateTypeSpinner;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.rateInput = rateInput;
        this.progressBar = progressBar;
        this.termInput = termInput;
        this.interestPeriodSpinner = interestPeriodSpinner;
        this.feeInput = feeInput;
    }

    public abstract void setViewModel(DepositViewModel viewModel);
}
