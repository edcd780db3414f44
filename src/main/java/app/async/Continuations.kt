package app.async

/** A coroutine parked until it is resumed (a frame awaiter). */
typealias AwaiterContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>

/** A continuation that is resumed with Unit. */
typealias ContinuationImpl = kotlin.coroutines.Continuation<Unit>
