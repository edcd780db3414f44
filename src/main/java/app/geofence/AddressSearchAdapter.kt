/*
 * Lists address predictions held as string pairs in a RecyclerView: each row shows the pair's
 * second value, and tapping the row passes the pair's first value to onItemClick.
 */
package app.geofence

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.AddressSearchItemBinding

import com.yiqicheng.parental.R


class AddressSearchAdapter(
    val onItemClick: GeofencePlaceCallback
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Filled from outside, and nothing here calls a notify method, so whoever changes this list
     * must notify the adapter themselves.
     */
    val predictions = ArrayList<Pair<String, String>>()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val prediction = predictions[position]
        val adapter = holder.adapter
        holder.binding.run {
            tvAddressDetail.text = prediction.second
            rootLayout.setOnClickListener {
                // Uses the pair captured at bind time, through the adapter that onCreateViewHolder
                // handed to the holder.
                adapter.onItemClick(prediction.first)
            }
        }
    }

    override fun getItemCount() = predictions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = AddressSearchItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_address_search, parent, false)
        )
        return ItemViewHolder(this, binding)
    }
}
