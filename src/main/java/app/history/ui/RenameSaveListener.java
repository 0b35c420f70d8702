/*
 * Positive-button handler of the rename dialog. It writes the typed name and the current time to
 * the LoanCalculation row whose _id matches the entry. It then closes the database, asks the
 * repository listener to reload the list and hides the keyboard.
 */
package app.history.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import app.ui.AppUtilsKt;
import loan.calc.LoanCalculation;

import java.util.Calendar;
import java.util.Date;

public final class RenameSaveListener implements DialogInterface.OnClickListener {

    public final EditText editText;
    public final LoanCalculation item;
    public final HistoryRepository controller;

    public RenameSaveListener(EditText editText, HistoryRepository controller, LoanCalculation calculation) {
        this.editText = editText;
        this.item = calculation;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String calculationName = editText.getText().toString();
        final Date currentDate = Calendar.getInstance().getTime();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", calculationName);
        // Updated stores epoch milliseconds from Date.getTime; columns not named in contentValues
        // keep their values.
        contentValues.put("Updated", currentDate.getTime());
        // The id is bound as text for the _id = ? placeholder.
        String calculationId = String.valueOf(item.getId());
        final String[] strArray = new String[] {calculationId};
        final SQLiteDatabase databaseWrite = controller.dbHelper.getWritableDatabase();
        databaseWrite.update("LoanCalculation", contentValues, "_id = ?", strArray);
        databaseWrite.close();
        // The list is reloaded only after the database is closed, so it reflects the new name.
        controller.listener.reloadCalculations();
        AppUtilsKt.hideKeyboard(controller.fragment.getActivity(), editText);
    }
}
