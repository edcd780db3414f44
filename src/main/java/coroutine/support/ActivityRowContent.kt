package coroutine.support

import kotlin.coroutines.CoroutineContext

/**
 * A context element that installs a thread-local state while its coroutine runs on a thread and
 * puts the previous state back when the coroutine leaves it.
 */
interface ActivityRowContent : CoroutineContext.Element {
    /** Installs this element's state for [context]; returns the state it replaced. */
    fun updateThreadContext(context: CoroutineContext): Any?

    /** Puts back [oldState], as returned by [updateThreadContext]. */
    fun restoreThreadContext(oldState: Any?)
}
