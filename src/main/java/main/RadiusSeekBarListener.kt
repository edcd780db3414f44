package main

import android.widget.SeekBar
import com.briteto.parent.location.GeofenceSetActivity

/**
 * The radius seek bar of the Huawei geofence editor ([mode] is the call site's number, 1): each
 * step is 100 m from 100 m, the label follows and the circle around the chosen point is redrawn.
 * Progress set by the screen itself (not by the user) changes nothing here.
 */
class RadiusSeekBarListener(private val activity: GeofenceSetActivity, private val mode: Int) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        val radius = 100.0 + progress * 100.0
        activity.radius = radius
        activity.setRadiusUi(radius)
        activity.circle?.remove()
        activity.center?.let { activity.circle = activity.drawCircle(it, radius) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
