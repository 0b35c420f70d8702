/*
 * An app-rate record pairs a status code with its update time, and has a mutable attempts counter
 * that starts at 1. Equality and hashing use only status and updated, so two requests that differ
 * only in attempts compare equal.
 */
package app.apprate

import enums.RateStatus
import hashing.RateStatusHashes
import java.util.Date

class AppRateRequest(
    val status: Int,
    val updated: Date
) {
    var attempts = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppRateRequest) return false

        if (status != other.status) return false
        if (updated != other.updated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = RateStatusHashes.hashOf(status)
        result = 31 * result + updated.hashCode()

        return result
    }

    override fun toString(): String {
        return "AppRateRequest(status=${RateStatus.nameOf(status)}, updated=$updated)"
    }
}
