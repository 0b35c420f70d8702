package app.pelderix

/**
 * dateValue is the integer date that EntryDescendingComparator sorts on.
 */
internal data class PeldeRixData(val id: Long, val loanId: Long, val input: PeldeRixInput) {

    val amount = input.payment
    val dateValue = input.paymentDate
    val decreaseMode = input.repaymentType

}
