// Stand-in for a Compose lazy-layout state type under its R8-renamed name: its layout info, its scroll offset
// packed as an Offset (x in the high 32 bits, y in the low 32 bits, as float bits) and whether it is reversed.
package lazylayout

interface ScrollLayoutState {
    fun getLayoutInfo(): ScrollLayoutInfo

    fun getPackedOffset(): Long

    fun isReversed(): Boolean
}
