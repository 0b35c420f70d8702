/*
 * Dialog button listener with two behaviors, picked by action: 0 deletes a saved calculation, and
 * any other value names and saves the current one. target and extra are untyped and cast per
 * branch, so the caller must pass the matching objects for the action it chooses.
 */
package app.history.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import loan.calc.LoanCalculation;
import loan.calc.LoanCalculatorViewModel;

public final class HistoryActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public HistoryActionListener(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0: {
                LoanCalculation item = (LoanCalculation)target;
                HistoryRepository controller = (HistoryRepository)extra;
                // The same id string is bound to the placeholder of both deletes.
                String[] stringArray = new String[] {String.valueOf(item.getId())};
                final SQLiteDatabase databaseWrite = controller.dbHelper.getWritableDatabase();
                // Rows in LoanPeldeRix that refer to this calculation are deleted first, then the
                // calculation row itself; the database is closed before the list is reloaded.
                databaseWrite.delete("LoanPeldeRix", "Calculation = ?", stringArray);
                databaseWrite.delete("LoanCalculation", "_id = ?", stringArray);
                databaseWrite.close();
                controller.listener.reloadCalculations();
                return;
            }
            default: {
                LoanCalculatorViewModel viewModel = (LoanCalculatorViewModel)target;
                EditText editText = (EditText)extra;
                // The typed name is set on the view model first, and saveCalculation runs after
                // it.
                viewModel.getLoanName().setValue(editText.getText().toString());
                viewModel.saveCalculation();
            }
        }
    }
}
