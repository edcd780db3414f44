package app.geofence

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.AddressSearchItemBinding

import com.yiqicheng.parental.R

import gk.j_2

/**
 * Binds each place prediction to a row, and reports a tapped row's prediction back through
 * onItemClick.
 */
class AddressSearchAdapter(
    val onItemClick: GeofencePlaceCallback
) : RecyclerView.Adapter<ItemViewHolder>() {

    val predictions = ArrayList<j_2>()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val prediction = predictions[position]
        val adapter = holder.adapter
        holder.binding.run {
            // A null value here shows an empty row, since TextView treats null text as empty.
            tvAddressDetail.text = prediction.c as CharSequence?
            rootLayout.setOnClickListener {
                adapter.onItemClick.onGeofencePlaceClick(prediction)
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
