package emoji

import android.text.Spannable
import android.text.SpannableString

/** The text being marked up, copied into a spannable the first time a span is set. */
class SpannableBuffer(source: CharSequence) {
    @JvmField
    val text: Spannable = source as? Spannable ?: SpannableString(source)

    fun setSpan(span: Any, start: Int, end: Int, flags: Int) = text.setSpan(span, start, end, flags)

    override fun toString(): String = text.toString()
}
