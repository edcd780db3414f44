package app.state

import androidx.compose.runtime.snapshots.Snapshot

/**
 * Reads without read observation: [current] takes a read-only snapshot with no read observer,
 * [makeCurrentNonObservable] enters it and [restoreNonObservable] leaves and disposes it.
 */
object Snapshots {
    class NonObservable(@JvmField val snapshot: Snapshot) {
        /** The taken snapshot observes no reads. */
        val readObserver: ((Any) -> Unit)? get() = null
    }

    @JvmStatic
    fun current(): NonObservable? = NonObservable(Snapshot.takeSnapshot(null))

    @JvmStatic
    fun makeCurrentNonObservable(scope: NonObservable?): Snapshot? = scope?.snapshot?.unsafeEnter()

    @JvmStatic
    fun restoreNonObservable(scope: NonObservable?, previous: Snapshot?, readObserver: ((Any) -> Unit)?) {
        val snapshot = scope?.snapshot ?: return
        snapshot.unsafeLeave(previous)
        snapshot.dispose()
    }
}
