package app.guard

import app.guard.trackPressedChange
import kotlin.jvm.internal.Ref
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent

object ActiveVoucherUtils {

    /**
     * About 0.00694 (0.125 / 18).
     */
    const val DEFAULT_STEP = 0.125F / 18

    /**
     * Awaits events for the change with id [l]; when it goes up, follows another change that is
     * still pressed. Returns the change found last unless it is consumed.
     */
    suspend fun AwaitPointerEventScope.findNearest(l: Long): PointerInputChange? {
        val scope = this
        // Unless the change with id l is pressed, nothing is awaited and null is returned.
        if (hasActiveAt(scope.currentEvent, l)) return null
        var id = l
        var v: PointerInputChange?
        while (true) {
            val m = awaitPointerEvent(PointerEventPass.Main)
            v = m.changes.firstOrNull { it.id.value == id }
            if (v == null) break
            if (v.changedToUpIgnoreConsumed()) {
                // If no change is pressed, the loop ends keeping the change that went up.
                id = m.changes.firstOrNull { it.pressed }?.id?.value ?: break
            } else if (v.positionChangeIgnoreConsumed() != Offset.Zero) {
                break
            }
        }
        // A consumed change is reported as null.
        return if (v != null && !v.isConsumed) v else null
    }

    /** Runs the timed block for the change with id [init] and returns the change it recorded, or [init]'s own change. */
    suspend fun AwaitPointerEventScope.findFirstActive(init: Long): PointerInputChange? {
        val scope = this
        if (hasActiveAt(scope.currentEvent, init)) return null
        val w = scope.currentEvent.changes.firstOrNull { it.id.value == init } ?: return null
        val result = Ref.ObjectRef<PointerInputChange>()
        val current = Ref.ObjectRef<PointerInputChange>()
        current.element = w
        val timeout = scope.viewConfiguration.longPressTimeoutMillis
        return try {
            val finished = Ref.BooleanRef()
            withTimeout(timeout, trackPressedChange(finished, current, result, null))
            // When the block returns without marking itself finished, there is no result.
            if (finished.element) result.element ?: w else null
        } catch (e: PointerEventTimeoutCancellationException) {
            result.element ?: w
        }
    }

    /** Passes each change from [findNearest] to [c]; true once one goes up, false when none comes. */
    suspend fun AwaitPointerEventScope.consumeAll(init: Long, c: (PointerInputChange) -> Unit): Boolean {
        var l = init
        while (true) {
            val v = findNearest(l) ?: return false
            if (v.changedToUpIgnoreConsumed()) return true
            c(v)
            // The next search starts from the id just passed, so each change is handled once.
            l = v.id.value
        }
    }

    /** True unless [m] holds a change with id [l] that is pressed. */
    fun hasActiveAt(m: PointerEvent, l: Long): Boolean =
        m.changes.firstOrNull { it.id.value == l }?.pressed != true

    fun hasActiveAt(m: PointerEvent, id: androidx.compose.ui.input.pointer.PointerId): Boolean = hasActiveAt(m, id.value)
}
