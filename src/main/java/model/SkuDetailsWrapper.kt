package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product as the local billing store keeps it (table AugmentedSkuDetails): the details the store
 * returned and whether it can still be bought. originalJson is what the billing flow is built from.
 */
@Entity(tableName = "AugmentedSkuDetails")
data class SkuDetailsWrapper(
    val canPurchase: Boolean,
    @PrimaryKey
    val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String
)
