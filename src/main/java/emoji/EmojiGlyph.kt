package emoji

/** A glyph found in a text; [flags] bit 4 marks one that gets no span. */
class EmojiGlyph(@JvmField val flags: Int)
