// Stand-in for androidx.compose.ui.graphics.vector.ImageVector and its PathNode classes (R8-renamed names).
@file:Suppress("unused")

package i2

import androidx.compose.ui.graphics.vector.PathNode

/** The PathNode objects. */
object i_2 {
    /** PathNode.Close. */
    @JvmField
    val c: PathNode = PathNode.Close
}
