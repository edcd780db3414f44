// Stand-in for androidx.compose.runtime internals (internal in the served runtime) under their R8-renamed names: the
// recomposer's lock, state and pending-invalidation set (t1_2), its State enum (Recomposer.State, the public Recomposer.State),
// ComposeNodeLifecycleCallback (ComposeNodeLifecycleCallback, public), the remember-observer holder (w1_2), the recompose scope (o1_2) and
// the runtime's error helper (t_2). The app never hands these to the decompiled code; they carry the members it
// reads, each doing what the runtime does with them.
package j1

import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.ComposeNodeLifecycleCallback

/** A state cell with the flow's set/compare-and-set under its renamed name. */
class StateCell<T>(initial: T) {
    @JvmField
    val flow: MutableStateFlow<T> = MutableStateFlow(initial)

    val value: T get() = flow.value

    /** Sets [update]; with a non-null [expect] only when the current value is [expect]. */
    @Suppress("UNCHECKED_CAST")
    fun i(expect: Any?, update: T): Boolean =
        if (expect == null) { flow.value = update; true } else flow.compareAndSet(expect as T, update)
}

/** A set with the renamed add (d). */
class PendingSet : LinkedHashSet<Any?>() {
    fun d(element: Any?): Boolean = add(element)
}

/** The recomposer's shared parts: lock [b], state [t], close cause [d], pending invalidations [g]. */
class t1_2 {
    @JvmField
    val b: Any = Any()

    @JvmField
    val t: StateCell<Recomposer.State> = StateCell(Recomposer.State.Inactive)

    @JvmField
    var d: Throwable? = null

    @JvmField
    val g: PendingSet = PendingSet()

    /** Resumed when work arrives while the recomposer waits for it. */
    @JvmField
    var workContinuation: CancellableContinuation<Unit>? = null

    /**
     * Works out the state from the pending work (under [b]) and, when work is now pending, hands back the
     * continuation that waits for it (taken, so it is resumed once).
     */
    fun w(): CancellableContinuation<Unit>? {
        val current = t.value
        if (current <= Recomposer.State.ShuttingDown) {
            g.clear()
            return null
        }
        val next = if (g.isNotEmpty()) Recomposer.State.PendingWork else if (current == Recomposer.State.Inactive || current == Recomposer.State.InactivePendingWork) current else Recomposer.State.Idle
        t.i(null, next)
        return if (next == Recomposer.State.PendingWork) workContinuation.also { workContinuation = null } else null
    }
}

/** A remembered value's holder; [a] is the observer. */
class w1_2(@JvmField val a: RememberObserver)

/** A recompose scope: [d] releases it, so it no longer recomposes. */
class o1_2(private val onRelease: () -> Unit = {}) {
    @JvmField
    var released: Boolean = false

    fun d() {
        if (!released) {
            released = true
            onRelease()
        }
    }
}

object t_2 {
    /** The runtime's internal-error report: always throws. */
    @JvmStatic
    fun d(message: String): Nothing =
        throw IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API ($message).")
}
