package emoji

import android.text.style.ReplacementSpan
import android.graphics.Canvas
import android.graphics.Paint

/** Marks the range of a glyph; draws the covered text unchanged. */
class GlyphSpan(@JvmField val glyph: EmojiGlyph) : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        if (text == null) 0 else paint.measureText(text, start, end).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text != null) canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }
}
