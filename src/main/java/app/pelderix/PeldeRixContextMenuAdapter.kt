/*
 * Opens a popup menu of actions for a tapped early repayment item, anchored to the item's popup
 * anchor view; MenuItemClickListener gets the fragment and the tapped item to act on. While the
 * fragment's controller reports loading, taps do nothing.
 */
package app.pelderix

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.pelderix.PeldeRixFragment

class PeldeRixContextMenuAdapter(val fragment: PeldeRixFragment)
    : PeldeRixItemBinder(fragment) {
    override fun onItemClick(view: View, item: PeldeRix) {
        val popUpAnchor = view.findViewById<TextView>(R.id.early_repayment_popup_anchor)
        if (!fragment.controller.isLoading) {
            PopupMenu(fragment.context, popUpAnchor).apply {
                menuInflater.inflate(
                    R.menu.pelderix_item_context_menu,
                    menu
                )
                setOnMenuItemClickListener(MenuItemClickListener(fragment, item))
                show()
            }
        }
    }
}
