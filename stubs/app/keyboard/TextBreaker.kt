// Stand-in for Compose foundation's text break helpers (R8-renamed `app.keyboard.TextBreaker`): character breaks
// by java.text.BreakIterator, emoji boundaries by androidx.emoji2's EmojiCompat when it is loaded.
package app.keyboard

import androidx.emoji2.text.EmojiCompat
import java.text.BreakIterator

object TextBreaker {
    /** Emoji boundaries from a loaded EmojiCompat. */
    class EmojiHelper(private val compat: EmojiCompat) {
        /** Start of the emoji covering [index], or -1 when there is none. */
        fun emojiStart(index: Int, text: CharSequence): Int = compat.getEmojiStart(text, index)

        /** End of the emoji covering [index], or -1 when there is none. */
        fun emojiEnd(index: Int, text: CharSequence): Int = compat.getEmojiEnd(text, index)
    }

    /** The emoji helper when EmojiCompat is configured and loaded, else null. */
    @JvmStatic
    fun emojiHelperOrNull(): EmojiHelper? {
        if (!EmojiCompat.isConfigured()) return null
        val compat = EmojiCompat.get()
        return if (compat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) EmojiHelper(compat) else null
    }

    /** The character break after [offset] (an emoji counts as one character), or -1 at the end. */
    @JvmStatic
    fun nextBreak(offset: Int, text: CharSequence): Int {
        val emojiEnd = emojiHelperOrNull()?.emojiEnd(offset, text) ?: -1
        if (emojiEnd >= 0) return emojiEnd
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text.toString())
        val next = iterator.following(offset)
        return if (next == BreakIterator.DONE) -1 else next
    }
}
