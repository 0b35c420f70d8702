/*
 * Holds the lookup rows for the PeldeRix type table, which LoanDatabaseHelper.onCreate inserts,
 * plus a conversion from those stored ids to another code.
 */
package app.database

import android.provider.BaseColumns

internal class PeldeRixTypeColumns : BaseColumns {
    companion object {
        // rows of the LoanPeldeRixType lookup table: name to id
        val repaymentTypes = mapOf(
            "Payment" to 0,
            "Term" to 1
        )

        /**
         * Maps stored id 0 to 1 and id 1 to 2; any other id throws a Throwable.
         */
        fun toRepaymentCode(type: Int): Int {
            return when (type) {
                0 -> 1
                1 -> 2
                else -> throw Throwable("Unknown LoanPeldeRixType id=$type")
            }
        }
    }
}
