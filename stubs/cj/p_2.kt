// Stand-in for androidx.compose.ui.graphics.vector.PathBuilder (R8-renamed; the renamed methods follow the real
// names in alphabetical order): collects path nodes in [a].
@file:Suppress("unused")

package cj

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

class p_2(@Suppress("UNUSED_PARAMETER") mask: Int = 0) {
    private val builder = PathBuilder()

    /** The nodes so far. */
    val a: List<PathNode> get() = builder.nodes
    val nodes: List<PathNode> get() = builder.nodes

    fun g(): p_2 = apply { builder.close() }
    fun close(): p_2 = g()
    fun h(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): p_2 = apply { builder.curveTo(x1, y1, x2, y2, x3, y3) }
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): p_2 = h(x1, y1, x2, y2, x3, y3)
    fun i(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float): p_2 = apply { builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3) }
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float): p_2 = i(dx1, dy1, dx2, dy2, dx3, dy3)
    fun j(x: Float): p_2 = apply { builder.horizontalLineTo(x) }
    fun horizontalLineTo(x: Float): p_2 = j(x)
    fun k(dx: Float): p_2 = apply { builder.horizontalLineToRelative(dx) }
    fun horizontalLineToRelative(dx: Float): p_2 = k(dx)
    fun l(x: Float, y: Float): p_2 = apply { builder.lineTo(x, y) }
    fun lineTo(x: Float, y: Float): p_2 = l(x, y)
    fun m(dx: Float, dy: Float): p_2 = apply { builder.lineToRelative(dx, dy) }
    fun lineToRelative(dx: Float, dy: Float): p_2 = m(dx, dy)
    fun n(x: Float, y: Float): p_2 = apply { builder.moveTo(x, y) }
    fun moveTo(x: Float, y: Float): p_2 = n(x, y)
    fun moveToRelative(dx: Float, dy: Float): p_2 = apply { builder.moveToRelative(dx, dy) }
    fun o(x1: Float, y1: Float, x2: Float, y2: Float): p_2 = apply { builder.reflectiveCurveTo(x1, y1, x2, y2) }
    fun reflectiveCurveTo(x1: Float, y1: Float, x2: Float, y2: Float): p_2 = o(x1, y1, x2, y2)
    fun p(dx1: Float, dy1: Float, dx2: Float, dy2: Float): p_2 = apply { builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float): p_2 = p(dx1, dy1, dx2, dy2)
    fun s(y: Float): p_2 = apply { builder.verticalLineTo(y) }
    fun verticalLineTo(y: Float): p_2 = s(y)
    fun t(dy: Float): p_2 = apply { builder.verticalLineToRelative(dy) }
    fun verticalLineToRelative(dy: Float): p_2 = t(dy)

    /** Short names some callers use: verticalLineTo, horizontalLineTo, lineToRelative, curveToRelative. */
    fun verticalLine(y: Float): p_2 = s(y)
    fun horizontalLine(x: Float): p_2 = j(x)
    fun lineRelative(dx: Float, dy: Float): p_2 = m(dx, dy)
    fun curveRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float): p_2 = i(dx1, dy1, dx2, dy2, dx3, dy3)
}
