/*
 * Pairs an entry's input with its ids and exposes payment fields as read-only aliases.
 */
package app.pelderix

data class PeldeRixData(val dataId: Long, val loanId: Long, val input: PeldeRixInput) {

    val amount = input.payment
    val dateValue = input.paymentDate
    val decreaseMode = input.repaymentType
    val payment get() = amount
    val paymentDate get() = dateValue

}
