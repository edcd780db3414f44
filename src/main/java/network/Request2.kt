package network

import android.util.Log

/**
 * A queued network request as the delivery code sees it: it records markers, knows whether it was
 * cancelled and receives its parsed result or error.
 */
open class Request2(@JvmField val url: String) {
    @Volatile
    var isCanceled: Boolean = false
        private set

    @Volatile
    var hasHadResponseDelivered: Boolean = false
        private set

    private val markers = ArrayList<String>()

    /** Listener of the parsed result; null drops it. */
    var onResult: ((Any?) -> Unit)? = null

    /** Listener of the failure; null drops it. */
    var onError: ((Exception) -> Unit)? = null

    fun cancel() {
        isCanceled = true
    }

    fun markDelivered() {
        hasHadResponseDelivered = true
    }

    @Synchronized
    fun addMarker(tag: String) {
        markers.add(tag)
    }

    /** Ends the request; [tag] is the last marker. */
    fun finish(tag: String) {
        addMarker(tag)
        Log.d("Request2", "$url finished: ${markers.joinToString()}")
    }

    open fun deliverResponse(result: Any?) {
        onResult?.invoke(result)
    }

    open fun deliverError(error: Exception) {
        onError?.invoke(error)
    }
}
