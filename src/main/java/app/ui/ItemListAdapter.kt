/*
 * Adapts a list of items to a RecyclerView whose rows all inflate one layout, leaving subclasses
 * to bind a row and handle clicks. setItems replaces the list and refreshes every row when the
 * list changes. Each view holder gets a click listener that resolves its current position to an
 * item, plus a SwipeTouchListener built over the row's child views with this adapter as
 * SwipeListener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.swipe.SwipeListener
import app.swipe.SwipeTouchListener
import app.util.CollectionUtils

abstract class ItemListAdapter<T>(val layoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeListener {

    var items : List<T> = emptyList()
    private set

    abstract fun bindItemView(view: View, item: Any)

    abstract fun onItemClick(view: View, item: T)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item, possible when T is nullable, is skipped and its row is not bound.
        val item: T? = if (items.isEmpty()) {
            null
        } else {
            items[position]
        }
        if (item != null) {
            val view = holder.itemView
            bindItemView(view, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        return ItemViewHolder(view)
    }

    fun setItems(items: List<T>) {
        // List equality compares contents, so a new list with equal items causes no refresh.
        if (items != this.items) {
            this.items = items
            notifyDataSetChanged()
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            view.setOnClickListener(ItemClickListener(this@ItemListAdapter, this, view))

            val viewsWithId = CollectionUtils.collectChildViews(view)
            SwipeTouchListener(viewsWithId, view.context, this@ItemListAdapter)
        }

    }

}

/**
 * A click on a row calls the adapter's onItemClick with the row's item.
 */
class ItemClickListener<T>(
    private val adapter: ItemListAdapter<T>,
    private val holder: RecyclerView.ViewHolder,
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // NO_POSITION appears while the holder is being removed or an update is pending; the check
        // avoids indexing with -1.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            adapter.onItemClick(view, adapter.items[position])
        }
    }
}
