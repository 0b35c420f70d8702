package hashing

import enums.EnumNames

/**
 * A status code's hash, taken from its name so that it is the same in every run.
 */
object EnumHashes {
    fun hashOf(status: Int): Int = EnumNames.nameOf(status).hashCode()
}
