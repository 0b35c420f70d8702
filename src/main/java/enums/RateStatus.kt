package enums

/**
 * The rate dialog's answers, stored as status codes in AppRateRequest, and their names.
 */
object RateStatus {
    const val RATE = 1
    const val LATER = 2

    fun nameOf(status: Int): String = when (status) {
        RATE -> "RATE"
        LATER -> "LATER"
        else -> "UNKNOWN"
    }
}
