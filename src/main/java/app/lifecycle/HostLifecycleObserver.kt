package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A screen or dialog whose lifecycle is followed. */
typealias LifecycleHost = LifecycleOwner

/** Follows [host]'s lifecycle and takes itself off it when the host is destroyed. */
class HostLifecycleObserver(private val host: LifecycleHost) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        host.lifecycle.removeObserver(this)
    }
}
