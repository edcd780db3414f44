package emoji

/** Receives each glyph found while scanning a text and gives back the marked-up result. */
interface SpanCallback {
    fun applyClickSpan(text: CharSequence, start: Int, end: Int, span: EmojiGlyph): Boolean

    fun getResult(): Any?
}
