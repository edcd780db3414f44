// Stand-in for Compose foundation's TextFieldPreparedSelection (R8-renamed `app.coroutine.ScreenTimeManager`): a
// text field value with its layout, answering where the previous/next word and the current line start and end.
package app.coroutine

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue

class ScreenTimeManager(
    @JvmField val textValue: TextFieldValue,
    @JvmField val layoutResult: TextLayoutResult?
) {
    /** The selection packed as start in the high and end in the low 32 bits. */
    val packedRange: Long
        get() = (textValue.selection.start.toLong() shl 32) or (textValue.selection.end.toLong() and 0xffffffffL)

    private val end: Int get() = textValue.selection.end

    /** Start of the word before the cursor, or null without a layout. */
    fun startBound(): Int? = layoutResult?.let { layout ->
        var offset = end
        while (offset > 0) {
            val word = layout.getWordBoundary(offset)
            if (word.start < offset) return@let word.start
            offset--
        }
        0
    }

    /** End of the word after the cursor, or null without a layout. */
    fun endBound(): Int? = layoutResult?.let { layout ->
        val length = layout.layoutInput.text.length
        var offset = end
        while (offset < length) {
            val word = layout.getWordBoundary(offset)
            if (word.end > offset) return@let word.end
            offset++
        }
        length
    }

    /** Start of the line holding the cursor, or null without a layout. */
    fun startOffset(): Int? = layoutResult?.let { it.getLineStart(it.getLineForOffset(end)) }

    /** Visible end of the line holding the cursor, or null without a layout. */
    fun endOffset(): Int? = layoutResult?.let { it.getLineEnd(it.getLineForOffset(end), visibleEnd = true) }
}
