package app.pointer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.isOutOfBounds
import androidx.compose.ui.unit.IntSize

/** The pass of a pointer event a selection gesture waits for (Main, Final ...). */
typealias SelectionContext = PointerEventPass

/** One pointer's change within an event. */
typealias SelectionItem = PointerInputChange

/**
 * The pointer scope a selection gesture runs in: pointer events of one element, with the element's
 * size ([config]) and its extended touch padding ([extent]).
 */
typealias SelectionScope = AwaitPointerEventScope

/** The bounds a selection gesture is tracked in: [threshold] is the size of the touched element. */
class SelectionConfig(val threshold: IntSize)

val SelectionScope.config: SelectionConfig
    get() = SelectionConfig(size)

fun SelectionScope.extent(): Size = extendedTouchPadding

/** The next pointer event in [context]'s pass. */
suspend fun SelectionScope.awaitEvent(context: SelectionContext): PointerEvent = awaitPointerEvent(context)

fun SelectionItem.isConsumed(): Boolean = isConsumed

/** True while the pointer is down. */
val SelectionItem.isDown: Boolean
    get() = pressed

/** The event's classification (2: a deep press). */
val PointerEvent.kind: Int
    get() = classification

object SelectionHelper {
    /** True when [change] went up in this event and nothing consumed it. */
    @JvmStatic
    fun isReleased(change: SelectionItem): Boolean = change.changedToUp()

    /** True when [change] lies outside an element of [size] widened by [extent]. */
    @JvmStatic
    fun isOutside(change: SelectionItem, size: IntSize, extent: Size): Boolean = change.isOutOfBounds(size, extent)

    @JvmStatic
    fun sameId(first: PointerId, second: PointerId): Boolean = first == second
}
