/*
 * Gives history rows a popup menu whose selections go to a HistoryMenuListener bound to the
 * fragment and the clicked calculation. The menu is built anew on each click.
 */
package app.history.ui

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.history.HistoryFragment
import loan.calc.LoanCalculation

class HistoryItemMenuBinder(val fragment: HistoryFragment) : HistoryItemBinder(fragment) {

    // Shows the item's context menu at its anchor view.
    override fun onItemClick(view: View, item: LoanCalculation) {
        val menuAnchor: TextView = view.findViewById(R.id.history_popup_anchor)
        PopupMenu(fragment.context, menuAnchor).apply {
            menuInflater.inflate(R.menu.history_item_context_menu, menu)
            // A new listener is made on each click, so a selection acts on this row's item.
            setOnMenuItemClickListener(HistoryMenuListener(fragment, item))
            show()
        }
    }
}
