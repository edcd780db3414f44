/*
 * Holds a geofence row binding and uses its rootLayout as the item view.
 */
package app.geofence

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GeofenceItemBinding

class GeofenceViewHolder(val binding: GeofenceItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
