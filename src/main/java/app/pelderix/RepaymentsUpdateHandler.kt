/*
 * Forwards each non-null repayment list to the adapter; null is ignored.
 */
package app.pelderix

class RepaymentsUpdateHandler(private val owner: PeldeRixContextMenuAdapter)
    : (List<PeldeRix>?) -> Unit {
    override fun invoke(it: List<PeldeRix>?) {
        if (it != null) owner.setItems(it)
    }
}
