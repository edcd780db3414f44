package listeners

import android.text.Editable
import android.text.TextWatcher
import app.geofence.GeofenceMapListener
import app.geofence.GeofencePlaceCallback
import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest

/**
 * Typing in the Google geofence editor's address search box ([mode] is the call site's number, 5):
 * a non-empty query asks Places for autocomplete predictions in the current session (results go to
 * GeofencePlaceCallback, failures to GeofenceMapListener kind 1); an empty one clears the list.
 * Without a Places client nothing is searched.
 */
class TextChangeWatcher(private val activity: GoogleGeofenceSetActivity, private val mode: Int) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString()?.trim().orEmpty()
        if (query.isEmpty()) {
            activity.clearSearchResults()
            return
        }
        val client = activity.placesClient ?: return
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(activity.sessionToken)
            .setQuery(query)
            .build()
        client.findAutocompletePredictions(request)
            .addOnSuccessListener { GeofencePlaceCallback(activity, 2).invoke(it) }
            .addOnFailureListener(GeofenceMapListener(activity, 1))
    }
}
