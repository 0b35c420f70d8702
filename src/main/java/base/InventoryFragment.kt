package base

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A screen with a list: [setupInventory] gives the list its layout manager and adapter; the
 * list views are left out of the swipeable views.
 */
abstract class InventoryFragment(descriptionLayoutId: Int, navHostId: Int) :
    BaseFragment(descriptionLayoutId, navHostId) {

    abstract val inventoryViews: List<View>

    fun setupInventory(inventory: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        inventory.layoutManager = LinearLayoutManager(inventory.context)
        inventory.adapter = adapter
    }
}
