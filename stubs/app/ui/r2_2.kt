// Stand-in for androidx.compose.material3.OutlinedTextFieldKt (R8-renamed): OutlinedTextField(String) with an
// explicit composer; the default mask numbers the real parameters (see a below).
@file:Suppress("unused", "UNCHECKED_CAST")

package app.ui

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import j1.DecompiledLambda
import j1.callComposable
import j1.isDefault

object r2_2 {
    /**
     * OutlinedTextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder, leadingIcon,
     * trailingIcon, supportingText, visualTransformation, singleLine, maxLines, minLines, shape, colors); default bits
     * 2 modifier, 3 enabled, 5 textStyle, 6 label, 7 placeholder, 8 leadingIcon, 9 trailingIcon, 12 supportingText,
     * 17 singleLine, 18 maxLines, 19 minLines, 21 shape, 22 colors (the others are the parameters R8 dropped).
     */
    @JvmStatic
    fun a(
        value: String, onValueChange: Function1<String, Unit>, modifier: Modifier?, enabled: Boolean, textStyle: Any?,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?,
        visualTransformation: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, shape: Any?,
        colors: TextFieldColors?, composer: Any, changed: Int, changed1: Int, default: Int,
    ) {
        fun slot(block: Any?, bit: Int) = if (isDefault(default, bit) || block == null) null else DecompiledLambda.content(block)
        val single = !isDefault(default, 17) && singleLine
        callComposable(composer) {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = if (isDefault(default, 2) || modifier == null) Modifier else modifier,
                enabled = isDefault(default, 3) || enabled,
                textStyle = if (isDefault(default, 5) || textStyle == null) androidx.compose.material3.LocalTextStyle.current else textStyle as TextStyle,
                label = slot(label, 6),
                placeholder = slot(placeholder, 7),
                leadingIcon = slot(leadingIcon, 8),
                trailingIcon = slot(trailingIcon, 9),
                supportingText = slot(supportingText, 12),
                singleLine = single,
                maxLines = if (isDefault(default, 18)) (if (single) 1 else Int.MAX_VALUE) else maxLines,
                minLines = if (isDefault(default, 19)) 1 else minLines,
                shape = if (isDefault(default, 21) || shape == null) OutlinedTextFieldDefaults.shape else shape as Shape,
                colors = if (isDefault(default, 22) || colors == null) OutlinedTextFieldDefaults.colors() else colors,
            )
        }
    }
}
