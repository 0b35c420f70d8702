/*
 * Base binding for a form layout that has text inputs, three spinners, a checkbox, several
 * buttons, a progress bar, and a result card with a schedule table. Subclasses pass every view
 * through the constructor and implement setViewModel. getViewModel hands back whatever model a
 * subclass has stored in mViewModel, so outside code reads the model through the getter and not
 * the field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import loan.calc.LoanCalculatorViewModel;

public abstract class InputFormBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    /**
     * Kept protected, so code outside subclasses and this package reads it through getViewModel.
     */
    protected LoanCalculatorViewModel mViewModel;
    public final TextInputEditText amountInput;
    public final CheckBox autoCheckBox;
    public final Button arrowButton;
    public final ConstraintLayout expandableView;
    public final ImageButton issueDateButton;
    public final Button calculateActionButton;
    public final Button saveButton;
    public final Spinner calculationTypeSpinner;
    public final Button resetButton;
    public final Spinner paymentTypeSpinner;
    public final TextInputEditText downPaymentInput;
    public final TextInputEditText paymentEditText;
    public final TextInputEditText overpaymentInput;
    public final ProgressBar progressBar;
    public final TextView settingsTitle;
    public final TextInputEditText purchasePriceEditText;
    public final CardView resultCardView;
    public final TableLayout scheduleTable;
    public final Spinner termKindSpinner;
    public final ScrollView scrollView;
    static {
        DEFAULT_FLAGS = 0;
    }

    public InputFormBinding(Object bindingComponent, View root, TextInputEditText amountInput, Button arrowButton, TextView settingsTitle, Spinner termKindSpinner,
                            TextInputEditText downPaymentInput, ConstraintLayout expandableView, CheckBox autoCheckBox, ImageButton issueDateButton, Button calculateActionButton,
                            Button saveButton, Spinner calculationTypeSpinner, Button resetButton, Spinner paymentTypeSpinner, TextInputEditText paymentEditText,
                            TextInputEditText overpaymentInput, ProgressBar progressBar, TextInputEditText purchasePriceEditText, CardView resultCardView, TableLayout scheduleTable,
                            ScrollView scrollView) {
        // 22 is the observed local field count given to the base class, so subclasses can register
        // local field ids 0 to 21.
        super(bindingComponent, root, 22);
        // Callers must follow the parameter order, which differs from the field order:
        // settingsTitle and termKindSpinner come third and fourth, right after arrowButton. Each
        // argument is stored unchanged.
        this.amountInput = amountInput;
        this.arrowButton = arrowButton;
        this.settingsTitle = settingsTitle;
        this.termKindSpinner = termKindSpinner;
        this.downPaymentInput = downPaymentInput;
        this.expandableView = expandableView;
        this.autoCheckBox = autoCheckBox;
        this.issueDateButton = issueDateButton;
        this.calculateActionButton = calculateActionButton;
        this.saveButton = saveButton;
        this.calculationTypeSpinner = calculationTypeSpinner;
        this.resetButton = resetButton;
        this.paymentTypeSpinner = paymentTypeSpinner;
        this.paymentEditText = paymentEditText;
        this.overpaymentInput = overpaymentInput;
        this.progressBar = progressBar;
        this.purchasePriceEditText = purchasePriceEditText;
        this.resultCardView = resultCardView;
        this.scheduleTable = scheduleTable;
        this.scrollView = scrollView;
    }

    /**
     * Each implementation decides how the new model is stored and whether it marks a rebind.
     */
    public abstract void setViewModel(LoanCalculatorViewModel viewModel);

    /**
     * Returns null until a subclass has set mViewModel.
     */
    public LoanCalculatorViewModel getViewModel() {
        return mViewModel;
    }
}
