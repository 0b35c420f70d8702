package app.billing

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.android.billingclient.api.SkuDetails
import model.SkuDetailsWrapper

/**
 * The products in table AugmentedSkuDetails (LocalBillingDb.historyDao). A product that was bought
 * can no longer be purchased, so the bought ones make the purchase history.
 */
@Dao
interface SkuDetailsDao {

    @Query("SELECT * FROM AugmentedSkuDetails")
    fun getAllSkuDetails(): LiveData<List<SkuDetailsWrapper>>

    @Query("SELECT * FROM AugmentedSkuDetails WHERE canPurchase = 0")
    fun getHistory(): LiveData<List<SkuDetailsWrapper>>

    @Query("SELECT * FROM AugmentedSkuDetails WHERE sku = :sku")
    fun getById(sku: String): SkuDetailsWrapper?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(skuDetails: SkuDetailsWrapper)

    @Query("UPDATE AugmentedSkuDetails SET canPurchase = :canPurchase WHERE sku = :sku")
    fun update(sku: String, canPurchase: Boolean)

    /**
     * Stores the details the store returned; a product already bought stays not purchasable.
     */
    @Transaction
    fun insertSkuDetails(skuDetails: SkuDetails) {
        val canPurchase = getById(skuDetails.sku)?.canPurchase ?: true
        insert(
            SkuDetailsWrapper(
                canPurchase,
                skuDetails.sku,
                skuDetails.type,
                skuDetails.price,
                skuDetails.title,
                skuDetails.description,
                skuDetails.originalJson
            )
        )
    }

    /**
     * Records whether the product can be bought; a product not yet listed is added with the
     * purchase's JSON.
     */
    @Transaction
    fun updateEntitlement(sku: String, originalJson: String, canPurchase: Boolean) {
        if (getById(sku) != null) {
            update(sku, canPurchase)
        } else {
            insert(SkuDetailsWrapper(canPurchase, sku, null, null, null, null, originalJson))
        }
    }
}
