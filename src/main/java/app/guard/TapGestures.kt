package app.guard

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.isOutOfBounds
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The press scope of one tap gesture ([SyncSuspendLambda]): an onPress block waits in it until the
 * press is released ([release]) or cancelled ([cancel]); [reset] readies it for the next press.
 */
class f1_2(density: Density) : PressGestureScope, Density by density {
    private var isReleased = false
    private var isCanceled = false
    private val mutex = Mutex(locked = false)

    /** The press was cancelled: waiters get false from [tryAwaitRelease]. */
    fun cancel() {
        isCanceled = true
        if (mutex.isLocked) mutex.unlock()
    }

    /** The press was released: waiters get true from [tryAwaitRelease]. */
    fun release() {
        isReleased = true
        if (mutex.isLocked) mutex.unlock()
    }

    /** Starts a new press: later waiters wait until it is released or cancelled. */
    suspend fun reset() {
        mutex.lock()
        isReleased = false
        isCanceled = false
    }

    override suspend fun awaitRelease() {
        if (!tryAwaitRelease()) throw GestureCancellationException("The press gesture was canceled.")
    }

    override suspend fun tryAwaitRelease(): Boolean {
        if (!isReleased && !isCanceled) {
            mutex.lock()
            mutex.unlock()
        }
        return isReleased
    }
}

/** How waiting for a long press ended: [p0_2] it was held long enough, [o0_2] released first, [n0_2] cancelled. */
sealed class q0_2

/** The press was held for the long-press timeout (or pressed deeply). */
class p0_2 private constructor() : q0_2() {
    companion object {
        @JvmField
        val a = p0_2()
    }
}

/** The press was released before the timeout; [a] is the up change. */
class o0_2(@JvmField val a: PointerInputChange) : q0_2()

/** The press was consumed elsewhere or left the element. */
class n0_2 private constructor() : q0_2() {
    companion object {
        @JvmField
        val a = n0_2()
    }
}

/** Suspend block resetting [pressScope] for a new press (kind 1). */
@Suppress("UNUSED_PARAMETER")
fun g2_2(pressScope: f1_2, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    pressScope.reset()
}

/** Suspend block running [onPress] (a `suspend PressGestureScope.(Offset) -> Unit`) in [pressScope] at [down]'s position. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun i2_2(onPress: Any, pressScope: f1_2, down: PointerInputChange, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    (onPress as suspend PressGestureScope.(Offset) -> Unit).invoke(pressScope, down.position)
}

/** Suspend block ending the press of [pressScope]: kinds 3 and 6 cancel it, the others (2, 4, 5, 7) release it. */
@Suppress("UNUSED_PARAMETER")
fun f2_2(pressScope: f1_2, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    if (kind == 3 || kind == 6) pressScope.cancel() else pressScope.release()
}

/** The wait for a second tap after [firstUp]: the next down at least the double-tap minimum time after it. */
@Suppress("UNUSED_PARAMETER")
fun d2_2(firstUp: PointerInputChange, completion: Any?): suspend AwaitPointerEventScope.() -> PointerInputChange = {
    val minUptime = firstUp.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
    var change: PointerInputChange
    do {
        change = awaitFirstDown()
    } while (change.uptimeMillis < minUptime)
    change
}

/**
 * The tap detector's steps, called by compiled state machines with their continuation: each returns
 * its result, or COROUTINE_SUSPENDED and resumes the continuation later.
 */
object o2_2 {
    /** The onPress block that does nothing (no press handling is launched for it). */
    @JvmField
    val a: Any = NoPress()

    private class NoPress : suspend (PressGestureScope, Offset) -> Unit {
        override suspend fun invoke(scope: PressGestureScope, offset: Offset) = Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(scope: Any?, continuation: Continuation<*>, block: suspend AwaitPointerEventScope.() -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(scope as AwaitPointerEventScope, continuation as Continuation<Any?>)

    /** Consumes every change until all pointers are up. */
    @JvmStatic
    fun a(scope: Any?, continuation: Continuation<*>): Any? = run(scope, continuation) {
        do {
            val event = awaitPointerEvent()
            event.changes.forEach { it.consume() }
        } while (event.changes.any { it.pressed })
    }

    /** awaitFirstDown(); [mask] 3 leaves both parameters at their defaults. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun c(scope: Any?, continuation: Continuation<*>, mask: Int): Any? = run(scope, continuation) { awaitFirstDown() }

    /** Launches [block] in [scope] once [resetJob] has completed. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun f(scope: CoroutineScope, resetJob: Job, block: Any): Job = scope.launch {
        resetJob.join()
        (block as suspend CoroutineScope.() -> Unit).invoke(this)
    }

    /** Waits in [pass] whether the press is held for the long-press timeout: a [q0_2]. */
    @JvmStatic
    fun g(scope: Any?, pass: Any?, continuation: Continuation<*>): Any? = run(scope, continuation) {
        waitForLongPress(pass as PointerEventPass)
    }

    /** waitForUpOrCancellation([pass]). */
    @JvmStatic
    fun h(scope: Any?, pass: Any?, continuation: Continuation<*>): Any? = run(scope, continuation) {
        waitForUpOrCancellation(pass as PointerEventPass)
    }

    /** withTimeoutOrNull([timeMillis], [block]) in the pointer scope. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun o(scope: Any?, timeMillis: Long, block: Any, continuation: Continuation<*>): Any? = run(scope, continuation) {
        withTimeoutOrNull(timeMillis, block as suspend AwaitPointerEventScope.() -> Any?)
    }

    private suspend fun AwaitPointerEventScope.waitForLongPress(pass: PointerEventPass): q0_2 {
        var result: q0_2 = n0_2.a
        try {
            withTimeout(viewConfiguration.longPressTimeoutMillis) {
                while (true) {
                    val event = awaitPointerEvent(pass)
                    if (event.changes.all { it.changedToUp() }) {
                        result = o0_2(event.changes[0])
                        break
                    }
                    // A deep press counts as a long press at once.
                    if (event.classification == 2) {
                        result = p0_2.a
                        break
                    }
                    if (event.changes.any { it.isConsumed || it.isOutOfBounds(size, extendedTouchPadding) }) {
                        break
                    }
                    // The final pass of the same event comes after the pass above, so its consumption is checked too.
                    val consumeCheck = awaitPointerEvent(PointerEventPass.Final)
                    if (consumeCheck.changes.any { it.isConsumed }) {
                        break
                    }
                }
            }
        } catch (e: PointerEventTimeoutCancellationException) {
            return p0_2.a
        }
        return result
    }
}
