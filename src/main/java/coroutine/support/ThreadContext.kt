/*
 * Installs and later undoes thread state for the ActivityRowContent elements of a coroutine
 * context, using the ThreadStateFold folds. The value returned by updateThreadContext must be
 * passed, with the same context, to restoreThreadContext.
 */
package coroutine.support

import kotlin.coroutines.CoroutineContext

object ThreadContext {

    // Marker meaning the context holds no ActivityRowContent elements
    @JvmField
    val noThreadElements = DeviceUserSession("NO_THREAD_ELEMENTS", 0, false)
    @JvmField
    val countFold = ThreadStateFold.COUNT_ELEMENTS
    @JvmField
    val findFold = ThreadStateFold.FIND_ELEMENT
    @JvmField
    val copyFold = ThreadStateFold.COPY_STATE

    /**
     * Folding from 0 gives 0 for no elements and the element itself for exactly one. Each further
     * element turns the result into a count, so two elements give 2.
     */
    @JvmStatic
    fun countElements(context: CoroutineContext): Any =
        context.fold(0, countFold)!!

    @JvmStatic
    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        // A non-null oldState is reused as the countElements result.
        val oldCopy = oldState ?: countElements(context)
        return when {
            oldCopy == 0 -> noThreadElements
            // Each element's previous state is stored in an ItemCollector sized by that count.
            oldCopy is Int -> context.fold(ItemCollector(oldCopy, context), copyFold)
            else -> (oldCopy as ActivityRowContent).updateThreadContext(context)
        }
    }

    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        // The branch must match what updateThreadContext returned; any other value goes back to
        // the context's first ActivityRowContent.
        when {
            oldState === noThreadElements -> {}
            oldState is ItemCollector -> {
                // Restore in reverse order of installation
                for (i in oldState.elements.indices.reversed()) {
                    val element = oldState.elements[i]!!
                    element.restoreThreadContext(oldState.values[i])
                }
            }
            else -> (context.fold(null, findFold) as ActivityRowContent).restoreThreadContext(oldState)
        }
    }
}
