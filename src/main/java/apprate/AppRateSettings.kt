package apprate

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored answer to the rate dialog (table AppRateSettings): a single row, id 1, with the status
 * code, when it was given (epoch milliseconds) and the attempts.
 */
@Entity
class AppRateSettings(
    @PrimaryKey
    val id: Int,
    val status: Int,
    val updated: Long,
    val attempts: Int
)
