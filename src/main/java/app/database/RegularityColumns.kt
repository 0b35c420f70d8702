/*
 * Holds the nine name-to-id rows, ids 0 through 8, that LoanDatabaseHelper.onCreate inserts into
 * the PeldeRix regularity lookup table.
 */
package app.database

import android.provider.BaseColumns

internal class RegularityColumns : BaseColumns {
    companion object {
        // rows of the LoanPeldeRixRegularity lookup table: name to id
        val regularities = mapOf(
            "Once" to 0,
            "Yearly" to 1,
            "Semiannually" to 2,
            "Quarterly" to 3,
            "Monthly" to 4,
            "EveryFourWeeks" to 5,
            "TwiceMonth" to 6,
            "Fortnightly" to 7,
            "Weekly" to 8
        )
    }
}
