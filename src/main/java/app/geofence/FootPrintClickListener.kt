/*
 * Handles clicks on the footprint screen by action code: 0 closes the activity, 1 opens location
 * settings, and any other code flips the view model's stop flag.
 */
package app.geofence

import android.view.View
import com.briteto.parent.location.GoogleFootPrintActivity
import com.briteto.parent.location.LocationSettingActivity

class FootPrintClickListener(
    private val activity: GoogleFootPrintActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // For the toggle, a null flag becomes false, because null == false is itself false.
        when (action) {
            0 -> activity.finish()
            1 -> LocationSettingActivity.start(activity,
                LocationSettingCallback(0)
            )
            else -> activity.footPrintViewModel.fpStopModel.value = activity.footPrintViewModel.fpStopModel.value == false
        }
    }
}
