/*
 * Passes non-null calculation lists to the adapter; a null list is ignored.
 */
package app.history.ui

import loan.calc.LoanCalculation

class HistoryListObserver(
    val adapter: HistoryItemMenuBinder,
) : (List<LoanCalculation>?) -> Unit {

    override fun invoke(list: List<LoanCalculation>?) {
        list?.let { adapter.setItems(it) }
    }
}
