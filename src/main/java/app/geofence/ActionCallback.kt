package app.geofence

import android.content.Intent

/**
 * Fills the intent that opens the location settings screen; [source] names the screen that opened
 * it (0 the overseas footprint, 3 the location tab) and travels as the "from" extra.
 */
class ActionCallback(val source: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("from", source)
    }
}

/** The same callback under the name the footprint screen uses. */
typealias LocationSettingCallback = ActionCallback
