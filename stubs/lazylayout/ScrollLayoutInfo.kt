// Stand-in for a Compose lazy-layout info type under its R8-renamed name: the scroll orientation and the
// viewport size packed as an IntSize (width in the high 32 bits, height in the low 32 bits).
package lazylayout

import androidx.compose.foundation.gestures.Orientation

interface ScrollLayoutInfo {
    val orientation: Orientation

    fun getPackedSize(): Long
}
