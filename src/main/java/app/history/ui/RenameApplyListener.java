/*
 * Positive-button handler of the copy-name dialog. It passes saveCalculation a copy of the entry
 * that carries the dialog text as its name and takes every other field, id included, unchanged
 * from the original, then hides the keyboard.
 */
package app.history.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.ui.AppUtilsKt;
import loan.calc.LoanCalculation;

public final class RenameApplyListener implements DialogInterface.OnClickListener {

    public final HistoryRepository controller;
    public final LoanCalculation item;
    public final EditText editText;

    public RenameApplyListener(EditText editText, HistoryRepository controller, LoanCalculation calculation) {
        this.controller = controller;
        this.item = calculation;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Arguments follow the order copy expects; only the second one, the name, differs from the
        // original entry.
        controller.saveCalculation(item.copy(item.getId(), editText.getText().toString(), item.getCalculationType(), item.getPurchasePrice(), item.getDownPayment(), item.getDownPaymentPercent(), item.getAmount(), item.getInterest(), item.getLoanTerm(), item.getTermKind(), item.getPaymentType(), item.getPayment(), item.getOverpayment(), item.getIssueDate(), item.getPaymentDay(), item.getCreated(), item.getUpdated(), item.getFullPaymentOnFirstDate()));
        AppUtilsKt.hideKeyboard(controller.fragment.getActivity(), editText);
    }
}
