package app.billing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Transaction
import billingdb.PurchaseEntity
import com.android.billingclient.api.Purchase

/**
 * The verified purchases in table purchase_table (LocalBillingDb.entitlementDao).
 */
@Dao
interface PremiumStatusDao {

    @Insert
    fun insert(purchase: PurchaseEntity)

    /**
     * Stores the purchase as its original JSON and signature joined by '|'.
     */
    @Transaction
    fun insert(purchase: Purchase) {
        insert(PurchaseEntity(purchase.originalJson + '|' + purchase.signature))
    }
}
