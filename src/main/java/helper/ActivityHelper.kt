package helper

import android.util.Log

/**
 * Jump action queued by MainActivity once routing is done (kind 24: the start-up jump). No other
 * kind is queued from there.
 */
class ActivityHelper(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            24 -> Log.i("MainActivityInfo", "start-up routing done")
        }
    }
}
