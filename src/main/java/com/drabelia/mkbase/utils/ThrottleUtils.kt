package com.drabelia.mkbase.utils

/** Times (elapsedRealtime) until which a keyed action is blocked, to drop repeated taps. */
object ThrottleUtils {
    @JvmStatic
    val keyTimeMap: MutableMap<String, Long> = HashMap()
}
