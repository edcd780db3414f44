// Stand-in for androidx.compose.ui.geometry (R8-renamed Rect(offset, size) builder).
package graphics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

object ShaderBuilder {
    /** Rect(offset, size), both packed as two float bit patterns. */
    @JvmStatic
    fun build(offset: Long, size: Long): Rect = Rect(
        Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())),
        Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())),
    )
}
