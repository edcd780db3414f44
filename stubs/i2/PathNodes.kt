// Stand-in for androidx.compose.ui.graphics.vector.ImageVector and its PathNode classes (R8-renamed names).
@file:Suppress("unused")

package i2

import androidx.compose.ui.graphics.vector.PathNode

/** ImageVector. */
typealias e_2 = androidx.compose.ui.graphics.vector.ImageVector

/** PathNode.MoveTo(x, y). */
typealias m_2 = PathNode.MoveTo

/** PathNode.CurveTo(x1, y1, x2, y2, x3, y3). */
typealias j_2 = PathNode.CurveTo

/** PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2). */
typealias w_2 = PathNode.RelativeReflectiveCurveTo

/** PathNode.ReflectiveCurveTo(x1, y1, x2, y2). */
typealias o_2 = PathNode.ReflectiveCurveTo

/** PathNode.RelativeVerticalTo(dy). */
typealias y_2 = PathNode.RelativeVerticalTo

/** PathNode.RelativeHorizontalTo(dx). */
typealias s_2 = PathNode.RelativeHorizontalTo

/** The PathNode objects. */
object i_2 {
    /** PathNode.Close. */
    @JvmField
    val c: PathNode = PathNode.Close
}
