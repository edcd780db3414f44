package nh

import dimens.Dimens

/** Dimension helpers of the hand-driven composables (dp as Float, sp as packed TextUnit). */
object k {
    /** The dp value of dimension [id], read through [composer]. */
    @JvmStatic
    fun C(id: Int, composer: Any): Float = Dimens.dp(id, composer)

    /** The sp value of dimension [id] as a packed TextUnit, read through [composer]. */
    @JvmStatic
    fun D(id: Int, composer: Any): Long = Dimens.sp(id, composer)

    /**
     * Conversion-event report of the ad-attribution SDK (onEventV3(event, params); the SDK is not
     * served): no attribution service is linked, so the event is only logged, never sent.
     */
    @JvmStatic
    fun y(event: String, params: org.json.JSONObject?) {
        android.util.Log.d("EventReport", "$event ${params ?: ""}")
    }
}
