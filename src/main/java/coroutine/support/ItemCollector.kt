package coroutine.support

import kotlin.coroutines.CoroutineContext

/**
 * The states replaced by the [ActivityRowContent] elements of [context] (at most [size]), each at
 * the index of its element, so they can be restored in reverse order.
 */
class ItemCollector(size: Int, @JvmField val context: CoroutineContext) {
    @JvmField
    val values: Array<Any?> = arrayOfNulls(size)

    @JvmField
    val elements: Array<ActivityRowContent?> = arrayOfNulls(size)

    @JvmField
    var index: Int = 0
}
