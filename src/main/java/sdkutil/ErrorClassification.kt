package sdkutil

import com.facebook.internal.FacebookRequestErrorClassification

/** How request errors of the graph API are classified (transient, recoverable, other). */
class ErrorClassification(@JvmField val source: FacebookRequestErrorClassification) {
    companion object {
        @JvmStatic
        fun getDefault(): ErrorClassification =
            ErrorClassification(FacebookRequestErrorClassification.defaultErrorClassification)
    }
}
