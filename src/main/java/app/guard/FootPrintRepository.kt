package app.guard

import kotlinx.coroutines.CancellableContinuation

/**
 * One waiter in a frame/latch waiting list: the suspended caller's continuation, resumed with Unit
 * when the wait ends or cancelled with the list (ObjectHolder.resumeAll / cancelAll).
 */
class FootPrintRepository(@JvmField val continuation: CancellableContinuation<Unit>)
