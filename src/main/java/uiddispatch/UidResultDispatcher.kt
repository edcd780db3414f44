package uiddispatch

import carrier.CarrierUidResult

/** Hands carrier lookup results to the listener that asked for them. */
fun interface UidResultDispatcher {
    fun onResult(result: CarrierUidResult)

    companion object {
        @Volatile
        @JvmStatic
        var current: UidResultDispatcher? = null

        @JvmStatic
        fun dispatch(result: CarrierUidResult) {
            current?.onResult(result)
        }
    }
}
