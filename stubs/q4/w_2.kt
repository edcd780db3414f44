// Stand-in for androidx.emoji2's TypefaceEmojiRasterizer under its R8-renamed name `q4.w_2`: the per-emoji
// cache flags [c] (bits 0-1: has-glyph state, bit 2: excluded from replacement).
package q4

open class w_2 {
    @JvmField
    var c: Int = 0

    /** Whether the emoji is excluded from replacement (bit 2 of [c]). */
    val isExcluded: Boolean get() = (c and 4) != 0
}
