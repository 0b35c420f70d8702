/*
 * Shows SkuDetailsWrapper products in a RecyclerView. A subclass supplies only onItemClicked;
 * ListAdapter diffs each submitted list through SkuDiff, and each row is inflated from
 * inventory_item and filled when bound. setupList gives any RecyclerView a linear layout manager
 * and an adapter.
 */
package com.zenvorio.interestcalculator.purchases

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvorio.interestcalculator.R
import model.SkuDetailsWrapper

/**
 * The products of one kind on the purchases screen: title, price and description, and a Buy button
 * that hands the product to [onItemClicked].
 */
abstract class InventoryProductsAdapter :
    ListAdapter<SkuDetailsWrapper, InventoryProductsAdapter.ProductViewHolder>(SkuDiff) {

    abstract fun onItemClicked(item: SkuDetailsWrapper)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.inventory_item, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = getItem(position)
        // A product whose title is null shows its sku instead.
        holder.title.text = item.title ?: item.sku
        holder.price.text = item.price
        holder.description.text = item.description
        // The listener is set again on every bind, so a recycled row always hands over the item it
        // now shows.
        holder.buyButton.setOnClickListener { onItemClicked(item) }
    }

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.sku_title)
        val price: TextView = view.findViewById(R.id.sku_price)
        val description: TextView = view.findViewById(R.id.sku_description)
        val buyButton: Button = view.findViewById(R.id.buy_button)
    }

    private object SkuDiff : DiffUtil.ItemCallback<SkuDetailsWrapper>() {
        /**
         * Rows with the same sku count as one item. If the wrapper's equals then reports a change,
         * the row is rebound in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: SkuDetailsWrapper, newItem: SkuDetailsWrapper) =
            oldItem.sku == newItem.sku

        override fun areContentsTheSame(oldItem: SkuDetailsWrapper, newItem: SkuDetailsWrapper) =
            oldItem == newItem
    }
}

/**
 * Shows the list's items one under another through the adapter.
 */
fun RecyclerView.setupList(listAdapter: RecyclerView.Adapter<*>) {
    // LinearLayoutManager built from a context alone lays rows out vertically.
    layoutManager = LinearLayoutManager(context)
    adapter = listAdapter
}
