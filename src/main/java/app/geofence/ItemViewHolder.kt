package app.geofence

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AddressSearchItemBinding

/** One prediction row of [AddressSearchAdapter]; keeps the adapter so a tap can report back. */
class ItemViewHolder(val adapter: AddressSearchAdapter, val binding: AddressSearchItemBinding) :
    RecyclerView.ViewHolder(binding.root)
