// Stand-in for the unboxed read of androidx.compose.ui.text.input.TextFieldValue.selection: TextRange is a value
// class, so Java can't reach its getter; this gives the range packed as the decompiled code holds it (start in
// the high and end in the low 32 bits).
package text

import androidx.compose.ui.text.input.TextFieldValue

object TextFieldValues {
    @JvmStatic
    fun selection(value: TextFieldValue): Long =
        (value.selection.start.toLong() shl 32) or (value.selection.end.toLong() and 0xFFFFFFFFL)
}
