package app.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The ad-free entitlement (table premium_status): active while a verified purchase grants it.
 */
@Entity(tableName = "premium_status")
data class EntitlementFlag(
    @ColumnInfo(name = "entitled")
    val active: Boolean
) : Entitlement()
