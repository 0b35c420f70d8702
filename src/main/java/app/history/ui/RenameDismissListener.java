/*
 * Negative-button handler of the rename dialog; it hides the keyboard for the name field through
 * the host fragment's activity and changes nothing else, just like RenameCancelListener.
 */
package app.history.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.ui.AppUtilsKt;

public final class RenameDismissListener implements DialogInterface.OnClickListener {

    public final HistoryRepository controller;
    public final EditText editText;

    public RenameDismissListener(HistoryRepository controller, EditText editText) {
        this.controller = controller;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtilsKt.hideKeyboard(controller.fragment.getActivity(), editText);
    }
}
