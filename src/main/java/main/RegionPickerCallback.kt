package main

import android.widget.SeekBar
import com.briteto.parent.location.GoogleGeofenceSetActivity

/**
 * The radius seek bar of the Google geofence editor ([mode] is the call site's number, 2): each
 * step is 100 m from 100 m, the label follows and the circle around the chosen point is redrawn.
 * Progress set by the screen itself (not by the user) changes nothing here.
 */
class RegionPickerCallback(private val activity: GoogleGeofenceSetActivity, private val mode: Int) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        val radius = 100.0 + progress * 100.0
        activity.radiusMeters = radius
        activity.updateRadiusUi(radius)
        activity.geofenceCircle?.remove()
        activity.centerLatLng?.let { activity.geofenceCircle = activity.drawCircle(it, radius) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
