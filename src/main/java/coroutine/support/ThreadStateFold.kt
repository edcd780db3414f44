package coroutine.support

import kotlin.coroutines.CoroutineContext

class ThreadStateFold private constructor(private val kind: Int) : Function2<Any?, CoroutineContext.Element, Any?> {

    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        when (kind) {
            // Update ItemCollector
            2 -> {
                // Each matching element's previous state goes to the same index as the element, so
                // restore can pair them again.
                val collector = acc as ItemCollector
                if (element is ActivityRowContent) {
                    val oldState = element.updateThreadContext(collector.context)
                    collector.values[collector.index] = oldState
                    collector.elements[collector.index] = element
                    collector.index++
                }
                return collector
            }
            // Count ActivityRowContent elements
            0 -> {
                // Starting from 0, this yields 0, then the lone element itself, then 2, 3, and so
                // on. A single element is kept as-is rather than as a count of 1.
                return if (element is ActivityRowContent) (acc as? Int ?: 1).let { count -> if (count == 0) element else count + 1 } else acc
            }
            // First ActivityRowContent element of the context
            1 -> {
                // The first match stays in the accumulator, and later matches are ignored.
                return acc as ActivityRowContent? ?: (element as? ActivityRowContent)
            }
        }
        // Any other kind yields null.
        return null
    }

    companion object {
        /**
         * Counts the [ActivityRowContent] elements inside the [CoroutineContext].
         */
        @JvmField
        val COUNT_ELEMENTS = ThreadStateFold(0)

        /**
         * Returns the first [ActivityRowContent] inside the [CoroutineContext].
         */
        @JvmField
        val FIND_ELEMENT = ThreadStateFold(1)

        /**
         * Fills the [ItemCollector] with every element and its saved state.
         */
        @JvmField
        val COPY_STATE = ThreadStateFold(2)
    }
}
