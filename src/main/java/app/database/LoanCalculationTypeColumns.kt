package app.database

import android.provider.BaseColumns

/**
 * These ids must match the CalculationType decoding in LoanDatabaseHelper.loadCalculations.
 */
internal class LoanCalculationTypeColumns : BaseColumns {
    companion object {
        // rows of the LoanCalculationType lookup table: name to id
        val calculationTypes = mapOf(
            "PurchasePrice" to 0,
            "LoanAmount" to 1,
            "Overpayment" to 2
        )
    }
}
