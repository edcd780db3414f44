package input

import android.view.View
import com.briteto.parent.location.GeofenceSetActivity

/**
 * Focus of the Huawei geofence editor's address search box ([mode] is the call site's number, 2):
 * losing focus puts the keyboard away; gaining it with text already typed shows the results again.
 */
class FocusChangeHandler(private val activity: GeofenceSetActivity, private val mode: Int) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            activity.hideKeyboard()
        } else if (activity.binding.addressSearchInput.text.isNotBlank() &&
            (activity.searchAdapter?.itemCount ?: 0) > 0
        ) {
            activity.binding.searchResultsList.visibility = View.VISIBLE
        }
    }
}
