// Stand-in for androidx.compose.material3.OutlinedTextFieldDefaults (R8-renamed): the field's colours from packed
// colours.
@file:Suppress("unused")

package app.ui

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import j1.callComposable

object m2_2 {
    /**
     * OutlinedTextFieldDefaults.colors(focusedTextColor, unfocusedTextColor, the three container colours (0 keeps
     * the transparent default), cursorColor, focusedBorderColor, unfocusedBorderColor, focusedLabelColor,
     * unfocusedLabelColor).
     */
    @JvmStatic
    fun c(
        focusedText: Long, unfocusedText: Long, focusedContainer: Long, unfocusedContainer: Long, disabledContainer: Long,
        cursor: Long, focusedBorder: Long, unfocusedBorder: Long, focusedLabel: Long, unfocusedLabel: Long,
        composer: Any, default: Int,
    ): TextFieldColors {
        var result: TextFieldColors? = null
        callComposable(composer) {
            result = OutlinedTextFieldDefaults.colors(
                focusedTextColor = j1.color(focusedText),
                unfocusedTextColor = j1.color(unfocusedText),
                cursorColor = j1.color(cursor),
                focusedBorderColor = j1.color(focusedBorder),
                unfocusedBorderColor = j1.color(unfocusedBorder),
                focusedLabelColor = j1.color(focusedLabel),
                unfocusedLabelColor = j1.color(unfocusedLabel),
            )
        }
        return result!!
    }
}
