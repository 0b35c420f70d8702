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

/**
 * Holds the loan input form's views. A subclass assigns viewModel through setViewModel.
 */
public abstract class InputFormBinding extends ViewDataBinding {
    /**
     * Always 0.
     */
    public static final int DEFAULT_FLAGS;
    public LoanCalculatorViewModel viewModel;
    public final TextInputEditText amountInput;
    public final CheckBox autoCheckBox;
    public final Button calculateButton;
    public final ConstraintLayout contentLayout;
    public final ImageButton clearButton;
    public final Button exportButton;
    public final Button shareButton;
    public final Spinner typeSpinner;
    public final Button resetButton;
    public final Spinner frequencySpinner;
    public final TextInputEditText rateInput;
    public final TextInputEditText downPaymentInput;
    public final TextInputEditText priceInput;
    public final ProgressBar progressBar;
    public final TextView resultText;
    public final TextInputEditText notesInput;
    public final CardView resultCard;
    public final TableLayout scheduleTable;
    public final Spinner termSpinner;
    public final ScrollView scrollView;
    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The constructor's parameter order is not the field order. Subclasses must pass views in
     * parameter order, or views of the same type, such as the TextInputEditTexts or the Spinners,
     * would be bound to the wrong fields without any cast error.
     */
    public InputFormBinding(Object bindingComponent, View root, TextInputEditText amountInput, Button calculateButton, TextView resultText, Spinner termSpinner,
                            TextInputEditText rateInput, ConstraintLayout contentLayout, CheckBox autoCheckBox, ImageButton clearButton, Button exportButton,
                            Button shareButton, Spinner typeSpinner, Button resetButton, Spinner frequencySpinner, TextInputEditText downPaymentInput,
                            TextInputEditText priceInput, ProgressBar progressBar, TextInputEditText notesInput, CardView resultCard, TableLayout scheduleTable,
                            ScrollView scrollView) {
        super(22, root, bindingComponent);
        this.amountInput = amountInput;
        this.calculateButton = calculateButton;
        this.resultText = resultText;
        this.termSpinner = termSpinner;
        this.rateInput = rateInput;
        this.contentLayout = contentLayout;
        this.autoCheckBox = autoCheckBox;
        this.clearButton = clearButton;
        this.exportButton = exportButton;
        this.shareButton = shareButton;
        this.typeSpinner = typeSpinner;
        this.resetButton = resetButton;
        this.frequencySpinner = frequencySpinner;
        this.downPaymentInput = downPaymentInput;
        this.priceInput = priceInput;
        this.progressBar = progressBar;
        this.notesInput = notesInput;
        this.resultCard = resultCard;
        this.scheduleTable = scheduleTable;
        this.scrollView = scrollView;
    }

    public abstract void setViewModel(LoanCalculatorViewModel viewModel);
}
