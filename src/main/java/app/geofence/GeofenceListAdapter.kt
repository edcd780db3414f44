/*
 * Shows a list of geofences in a RecyclerView, with each row inflated from GeofenceItemBinding and
 * held by a GeofenceViewHolder. Each row displays the name, the radius in whole metres and the
 * address, with fallback strings when the name or address is empty. Edit taps open
 * GeofenceSetActivity with the fence as JSON, and delete taps go to the owning activity's
 * askDeleteFence. The adapter only reads the list it was given.
 */
package app.geofence

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GeofenceItemBinding
import com.briteto.parent.location.GeofenceListActivity
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.askDeleteFence
import com.briteto.parent.location.model.LocationWeilanModel
import com.yiqicheng.parental.R
import g8.ResourceUtils

class GeofenceListAdapter(
    private val activity: GeofenceListActivity,
    private val list: ArrayList<LocationWeilanModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int =  list.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = GeofenceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GeofenceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates nothing but GeofenceViewHolder
        // instances.
        val holderEx = holder as GeofenceViewHolder
        val item = list[position]

        holderEx.binding.apply {
            nameText.text = item.tagName.ifEmpty { ResourceUtils.getString(activity, R.string.geofence_unnamed) }
            // toInt truncates rather than rounds, so a radius of 150.9 shows as 150 followed by
            // the metres word.
            radiusText.text = "${item.radius.toInt()}${ResourceUtils.getString(activity, R.string.word_meters)}"
            addressText.text = item.address.ifEmpty { ResourceUtils.getString(activity, R.string.geofence_no_address) }

            editIcon.setOnClickListener {
                startEdit(item)
            }
            deleteIcon.setOnClickListener {
                // Both the row position and the model are handed over, so the activity gets the
                // index as well as the fence itself.
                activity.askDeleteFence(position, item)
            }

        }
    }

    private fun startEdit(item: LocationWeilanModel) {
        val intent = Intent(activity, GeofenceSetActivity::class.java)
        // The editor reads the fence as JSON under "extra_geofence".
        intent.putExtra("extra_geofence", com.google.gson.Gson().toJson(item))
        activity.startActivity(intent)
    }
}
