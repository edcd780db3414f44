/*
 * Acts as a function object whose `type` picks one of three jobs. Type 0 passes two horizontal
 * lines, rootScrollOffset apart and centred on the drawing height, to DrawScope.z in the
 * PageColors outline colour. Type 1 schedules nested prefetch for grid items starting at index
 * rootScrollOffset. Other types insert a collection into a mutable list at that index. The
 * LazyGridState constructor fixes type 1.
 */
package app.activity.actions

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.snapshots.Snapshot
import e2.e
import e2.i0
import e2.z
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.foundation.lazy.grid.LazyGridState

class TemporaryAccessLambda : Function1<Any?, Any?> {
    constructor(viewModel: LazyGridState, rootScrollOffset: Int) {
        this.viewModel = viewModel
        this.rootScrollOffset = rootScrollOffset
        type = 1
    }

    private val viewModel: Any?
    private val rootScrollOffset: Int
    private val type: Int

    constructor(rootScrollOffset: Int, type: Int, viewModel: Any?) {
        this.viewModel = viewModel
        this.rootScrollOffset = rootScrollOffset
        this.type = type
    }

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                // two full-width lines, rootScrollOffset apart, centred vertically
                val mutableList = viewModel as PageColors
                val drawScope = p1 as DrawScope
                // The low 32 bits of e() are read as a float and halved. If that float is 100f and
                // rootScrollOffset is 20, the half-gap is 10, so top is 40 and bottom is 60.
                val a = Float.fromBits((drawScope.e() and 4294967295L).toInt()) / 2.0f
                val a2 = rootScrollOffset / 2.0f
                val drawMode = mutableList.outline
                val top = a - a2
                // Two floats are packed into one Long, the x value in the high 32 bits and the y
                // value in the low 32 bits. Here x is the high-half float of e() and y is top.
                val pathEffect = (Float.fromBits((drawScope.e() shr 32).toInt()).toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 4294967295L)
                // z receives the outline colour, start point (0, top), end point pathEffect,
                // i0(1.0f) and flags 496.
                DrawScope.z(
                    drawScope, drawMode,
                    (0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 4294967295L),
                    pathEffect,
                    drawScope.i0(1.0f), 496
                )
                val drawMode2 = mutableList.outline
                val bottom = a + a2
                // This is the same call for the second line, at y = bottom.
                DrawScope.z(
                    drawScope, drawMode2,
                    (0.0f.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 4294967295L),
                    (Float.fromBits((drawScope.e() shr 32).toInt()).toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 4294967295L),
                    drawScope.i0(1.0f), 496
                )
            }
            1 -> {
                val itemsIndexed = viewModel as LazyGridState
                val lazyItemScope = p1 as NestedPrefetchScope
                Snapshot.withoutReadObservation { itemsIndexed.firstVisibleItemIndex }
                val itemCount = lazyItemScope.nestedPrefetchItemCount
                // A count of -1 means no count was given, so the default is 2. With
                // rootScrollOffset 5 that prefetches items 5 and 6.
                val count = if (itemCount == -1) 2 else itemCount
                repeat(count) {
                    lazyItemScope.schedulePrefetch(rootScrollOffset + it)
                }
            }
            else -> {
                val iterable = viewModel as Collection<Any?>
                // Returns whether the list changed. MutableList.addAll throws
                // IndexOutOfBoundsException if rootScrollOffset is negative or larger than the
                // list size.
                return (p1 as MutableList<Any?>).addAll(rootScrollOffset, iterable)
            }
        }
        return Unit
    }
}
