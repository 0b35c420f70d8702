/*
 * Saves a LoanCalculation as a new row of the LoanCalculation table, then tells the LoanViewModel
 * to reload so its observers see the row. saveCalculation stamps created and updated with the
 * current time on the passed object itself, maps each field to a column, inserts, closes the
 * database and only then triggers the reload.
 */
package app.history.ui

import android.content.ContentValues
import loan.calc.termInDays
import androidx.fragment.app.Fragment
import com.zenvorio.interestcalculator.R
import app.database.LoanDatabaseHelper
import app.database.LoanViewModel
import loan.calc.LoanCalculation
import terms.TermKindNames
import app.ui.toMillis
import java.util.Calendar

class HistoryRepository(
    @JvmField val fragment: Fragment,
    @JvmField val listener: LoanViewModel,
) {

    @JvmField val dbHelper = LoanDatabaseHelper(fragment.requireContext())

    @JvmField val paymentTypes: Array<String> = fragment.resources.getStringArray(R.array.loan_payment_type_array)

    @JvmField val termKinds = TermKindNames(fragment.resources.getStringArray(R.array.term_kind_array))

    fun saveCalculation(calculation: LoanCalculation) {
        val db = dbHelper.writableDatabase

        val now = Calendar.getInstance().time
        // Both timestamps share one instant, so a fresh row has Created equal to Updated.
        calculation.created = now
        calculation.updated = now

        val value = ContentValues().apply {
            put("Name", calculation.calculationName)
            // Enum columns store the constant's position; unknown positions fail.
            put("CalculationType", when (calculation.calculationType!!.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> throw NoWhenBranchMatchedException()
            })
            put("PurchasePrice", calculation.purchasePrice)
            put("DownPayment", calculation.downPayment)
            put("DownPaymentPercent", calculation.downPaymentPercent)
            put("Amount", calculation.amount)
            put("InterestRate", calculation.interest)
            // The term is stored as a single day count computed by termInDays.
            put("TermInDays", calculation.termInDays())
            put("PaymentType", when (calculation.paymentType!!.ordinal) {
                0 -> 0
                1 -> 1
                else -> throw NoWhenBranchMatchedException()
            })
            put("Payment", calculation.payment)
            put("Overpayment", calculation.overpayment)
            // The issue date is stored as epoch milliseconds; a null issueDate, paymentType or
            // calculationType throws before anything is inserted.
            put("IssueDate", calculation.issueDate!!.toMillis())
            put("PaymentDate", calculation.paymentDay)
            put("Created", calculation.created!!.time)
            put("Updated", calculation.updated!!.time)
        }

        db.insert("LoanCalculation", null, value)
        db.close()

        // Runs after the insert, so the reloaded list includes the new row.
        listener.reloadCalculations()
    }
}
