package textinput

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/**
 * Watches an [editText] and turns newly typed emoji sequences into emoji spans once EmojiCompat is
 * configured and loaded; before that (or without EmojiCompat) the text is left as typed.
 */
class TextChangeWatcher(private val editText: EditText) : TextWatcher {
    @JvmField
    var enabled: Boolean = true

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!enabled || s !is Spannable || editText.isInEditMode || before > count) return
        if (!EmojiCompat.isConfigured()) return
        val compat = EmojiCompat.get()
        if (compat.loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) return
        compat.process(s, start, start + count, Int.MAX_VALUE, EmojiCompat.REPLACE_STRATEGY_DEFAULT)
    }

    override fun afterTextChanged(s: Editable?) {}
}
