package listeners

import android.view.View
import com.briteto.parent.location.GoogleGeofenceSetActivity

/**
 * Focus of the Google geofence editor's address search box ([mode] is the call site's number, 3):
 * losing focus puts the keyboard away; gaining it with predictions still held shows them again.
 */
class FocusChangeHandler(private val activity: GoogleGeofenceSetActivity, private val mode: Int) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            activity.hideKeyboard()
        } else if (activity.binding.etSearch.text.isNotBlank() &&
            activity.searchAdapter.predictions.isNotEmpty()
        ) {
            activity.binding.rvSearchResult.visibility = View.VISIBLE
        }
    }
}
