/*
 * Room DAO for the ad-free flag: the query gives an observable first row, the REPLACE insert
 * overwrites a row with the same id, and insert(Entitlement) chooses the table by the
 * entitlement's kind.
 */
package app.billing

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entities.Entitlement
import app.entities.EntitlementFlag

/**
 * The ad-free entitlement in table premium_status (LocalBillingDb.purchaseDao).
 */
@Dao
interface PurchaseDao {

    @Query("SELECT * FROM premium_status LIMIT 1")
    fun getAllPurchases(): LiveData<EntitlementFlag>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(flag: EntitlementFlag)

    /**
     * Stores the entitlement in its kind's table.
     */
    @Transaction
    fun insert(entitlement: Entitlement) {
        // Entitlements of any other kind are skipped, so nothing is written for them.
        if (entitlement is EntitlementFlag) {
            insert(entitlement)
        }
    }
}
