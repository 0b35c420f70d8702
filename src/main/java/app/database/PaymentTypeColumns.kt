package app.database

import android.provider.BaseColumns

/**
 * These ids must match loadCalculations: 0 decodes to Annuity and 1 to Differentiated.
 */
internal class PaymentTypeColumns : BaseColumns {
    companion object {
        // rows of the LoanPaymentType lookup table: name to id
        val paymentTypes = mapOf(
            "Annuity" to 0,
            "Differentiated" to 1
        )
    }
}
