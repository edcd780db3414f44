package app.paint

import android.graphics.Paint
import android.os.Build
import android.text.TextPaint

/** Cursor positions of shaped text runs, measured with a paint (Paint.getTextRunCursor, API 29+). */
object TextRunCursors {
    /** The next valid cursor position after [offset] in text[0, contextEnd), or -1. */
    @JvmStatic
    fun nextCursor(paint: TextPaint, text: CharSequence, contextEnd: Int, offset: Int): Int =
        cursor(paint, text, contextEnd, offset, Paint.CURSOR_AFTER)

    /** The last valid cursor position before [offset] in text[0, contextEnd), or -1. */
    @JvmStatic
    fun previousCursor(paint: TextPaint, text: CharSequence, contextEnd: Int, offset: Int): Int =
        cursor(paint, text, contextEnd, offset, Paint.CURSOR_BEFORE)

    private fun cursor(paint: TextPaint, text: CharSequence, contextEnd: Int, offset: Int, option: Int): Int {
        if (Build.VERSION.SDK_INT >= 29) {
            return paint.getTextRunCursor(text, 0, contextEnd, false, offset, option)
        }
        // Below API 29 one char is one cursor step.
        val next = if (option == Paint.CURSOR_AFTER) offset + 1 else offset - 1
        return if (next in 0..contextEnd) next else -1
    }
}
