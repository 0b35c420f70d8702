package billingdb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A purchase as the local billing store keeps it (table purchase_table): its original JSON and
 * signature joined by '|'.
 */
@Entity(tableName = "purchase_table")
class PurchaseEntity(val data: String) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
