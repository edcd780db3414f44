package app.crash

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/**
 * Shields optional background features from crashing the app: a feature (an object or its
 * class) whose code threw is remembered, and from then on the guarded calls skip it. While
 * [enabled] is false nothing is remembered and every feature keeps running.
 */
object CrashGuard {
    private const val TAG = "CrashGuard"

    private val crashed: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    @JvmStatic
    @Volatile
    var enabled: Boolean = true

    /** Whether [target] (or, for an object, its class) has crashed before. */
    @JvmStatic
    fun isTracked(target: Any?): Boolean {
        if (target == null) return false
        return crashed.contains(target) || (target !is Class<*> && crashed.contains(target.javaClass))
    }

    @JvmStatic
    fun isCrashing(target: Any?): Boolean = isTracked(target)

    @JvmStatic
    fun isObjectCrashing(target: Any?): Boolean = isTracked(target)

    /** Remembers that [target] crashed with [t], so its guarded code is skipped from now on. */
    @JvmStatic
    fun reportCrash(t: Throwable?, target: Any?) {
        Log.e(TAG, "guarded code of $target failed", t)
        if (enabled && target != null) crashed.add(target)
    }

    @JvmStatic
    fun handle(t: Throwable?, target: Any?) = reportCrash(t, target)

    @JvmStatic
    fun handleThrowable(t: Throwable?, target: Any?) = reportCrash(t, target)

    /** Forgets every remembered crash. */
    @JvmStatic
    fun reset() = crashed.clear()
}
