package app.entities

import androidx.room.PrimaryKey

/**
 * An entitlement kept in the local billing store. Each kind has a single row, so the id is always 1.
 */
abstract class Entitlement {
    @PrimaryKey
    var id: Int = 1
}
