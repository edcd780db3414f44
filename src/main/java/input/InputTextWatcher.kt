package input

import android.text.Editable
import android.text.TextWatcher
import app.geofence.PoiSearchContinuation
import com.briteto.parent.location.GeofenceSetActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Typing in the Huawei geofence editor's address search box ([mode] is the call site's number, 4):
 * each change cancels the pending search; a non-empty keyword is searched (TianDiTu POI search)
 * once typing pauses, an empty one clears the results.
 */
class InputTextWatcher(private val activity: GeofenceSetActivity, private val mode: Int) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.searchJob?.cancel()
        val keyword = s?.toString()?.trim().orEmpty()
        if (keyword.isEmpty()) {
            activity.clearSearchResults()
            return
        }
        activity.searchJob = MainScope().launch(Dispatchers.IO) {
            delay(DEBOUNCE_MS)
            PoiSearchContinuation(activity, keyword).invoke(this)
        }
    }

    companion object {
        private const val DEBOUNCE_MS = 500L
    }
}
