/*
 * Base binding for a form with four text inputs, two spinners, calculate, share and reset buttons,
 * and a progress bar. It holds a DepositViewModel that subclasses assign through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import deposit.DepositViewModel;

public abstract class PaymentBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    /**
     * Public, and left null until a subclass's setViewModel assigns it.
     */
    public DepositViewModel viewModel;
    public final Button calculateButton;
    public final Button shareButton;
    public final Button resetButton;
    public final ProgressBar progressBar;
    public final Spinner capitalizationSpinner;
    public final Spinner interestPeriodSpinner;
    public final TextInputEditText depositAmountInput;
    public final TextInputEditText incomeInput;
    public final TextInputEditText termInput;
    public final TextInputEditText totalInput;
    static {
        DEFAULT_FLAGS = 0;
    }

    public PaymentBinding(Object bindingComponent, View root, TextInputEditText depositAmountInput, Button calculateButton, Spinner capitalizationSpinner, Button resetButton,
                          Button shareButton, TextInputEditText incomeInput, ProgressBar progressBar, TextInputEditText termInput, Spinner interestPeriodSpinner,
                          TextInputEditText totalInput) {
        // Seven observed local fields are reserved, so subclasses can register ids 0 to 6.
        super(bindingComponent, root, 7);
        // The parameters follow a different order from the fields, with depositAmountInput first
        // and totalInput last; each one is stored unchanged.
        this.depositAmountInput = depositAmountInput;
        this.calculateButton = calculateButton;
        this.capitalizationSpinner = capitalizationSpinner;
        this.resetButton = resetButton;
        this.shareButton = shareButton;
        this.incomeInput = incomeInput;
        this.progressBar = progressBar;
        this.termInput = termInput;
        this.interestPeriodSpinner = interestPeriodSpinner;
        this.totalInput = totalInput;
    }

    public abstract void setViewModel(DepositViewModel viewModel);
}
