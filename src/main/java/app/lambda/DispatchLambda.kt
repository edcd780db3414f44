package app.lambda

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bootstrap.HuaweiLocationFragment
import app.bootstrap.MapStateHandler
import app.geofence.AddressResolver
import com.briteto.parent.location.GoogleFootPrintActivity
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.location.model.FootPrintTimeModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.yiqicheng.parental.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One observer body per [caseIndex], run against [target] with the extra [argument]; the value is
 * the observed one. Cases: 15 the overseas footprint screen scrolls its time list to the first
 * selected slot (argument: the list's LinearLayoutManager); 16 it marks the selected point
 * (argument: a Ref holding the marker drawn last); 20 the Huawei location tab follows a change of
 * the selected child (argument: a list holding the child id seen last).
 */
class DispatchLambda(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Unit {

    constructor(seen: ArrayList<Any>, target: Any?, caseIndex: Int) : this(caseIndex, target, seen)

    override fun invoke(value: Any?) {
        when (caseIndex) {
            15 -> {
                val slot = value as FootPrintTimeModel? ?: return
                val layoutManager = argument as LinearLayoutManager
                // The list is padded with half a screen of slots on each side, so the slot with
                // index i sits in the middle when position i is the first visible one.
                val last = layoutManager.itemCount - 1
                if (last < 0) return
                layoutManager.scrollToPositionWithOffset(slot.index.coerceIn(0, last), 0)
            }

            16 -> showSelectedPoint(target as GoogleFootPrintActivity, value as AppLocationTable?)

            20 -> {
                @Suppress("UNCHECKED_CAST")
                val seen = argument as ArrayList<Any>
                val userId = value as String?
                // The same child reported again (the observer fires once on registration) changes
                // nothing.
                if (seen.isNotEmpty() && seen[0] == userId) return
                seen.clear()
                if (userId != null) seen.add(userId)
                MapStateHandler(target as HuaweiLocationFragment, 2).invoke(null)
            }

            else -> throw IllegalArgumentException("DispatchLambda case $caseIndex")
        }
    }

    /**
     * Replaces the marker of the previously selected point with one at [point], centres the map on
     * it, and shows its details below the map; the address is geocoded in the background. In
     * stay-point mode the clusters are marked instead, so only the old marker goes.
     */
    private fun showSelectedPoint(activity: GoogleFootPrintActivity, point: AppLocationTable?) {
        @Suppress("UNCHECKED_CAST")
        val holder = argument as Ref.ObjectRef<Any>
        (holder.element as? Marker)?.remove()
        holder.element = null
        activity.appLocationTable = point
        val textView = activity.findViewById<TextView>(R.id.tv_point)
        if (point == null || activity.footPrintViewModel.fpStopModel.value == true) {
            textView?.text = ""
            return
        }
        val map = activity.googleMap ?: return
        val latLng = LatLng(point.latitude, point.longitude)
        val marker = map.addMarker(
            MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 1f)
                .zIndex(2f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_green_address))
        )
        holder.element = marker
        activity.marker = marker
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng))

        if (textView == null) return
        val points = activity.footPrintViewModel.pointList.value.orEmpty()
        val index = points.indexOf(point)
        val nextPoint = if (index >= 0) points.getOrNull(index + 1) else null
        val prefix = Ref.ObjectRef<String>()
        prefix.element = if (index >= 0) "${index + 1}/${points.size}\n" else ""
        textView.text = prefix.element + point.createTime
        activity.lifecycleScope.launch(Dispatchers.IO) {
            AddressResolver(point, textView, prefix, activity, nextPoint).resolve()
        }
    }
}
