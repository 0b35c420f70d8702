package hashing

import enums.RateStatus

/**
 * A status code's hash, taken from its name so that it is the same in every run.
 */
object RateStatusHashes {
    fun hashOf(status: Int): Int = RateStatus.nameOf(status).hashCode()
}
