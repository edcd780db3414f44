// Stand-in for androidx.compose.foundation.text.BasicTextFieldKt (R8-renamed): BasicTextField for a String value
// with an explicit composer. The decoration box is a decompiled (innerTextField, composer, changed) lambda.
@file:Suppress("unused", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package q0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import j1.callComposable
import j1.s_2

object k {
    /**
     * BasicTextField(value, onValueChange, modifier, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine,
     * maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox); a
     * maxLines or minLines of 0 means the default.
     */
    @JvmStatic
    fun a(
        value: String, onValueChange: Function1<String, Unit>, modifier: Modifier?, readOnly: Boolean,
        textStyle: TextStyle?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean,
        maxLines: Int, minLines: Int, visualTransformation: VisualTransformation?,
        onTextLayout: Function1<TextLayoutResult, Unit>?, interactionSource: MutableInteractionSource?, cursorBrush: Brush?,
        decorationBox: Any?, composer: Any, changed: Int, changed1: Int, default: Int,
    ) {
        val decoration: @Composable (@Composable () -> Unit) -> Unit = { inner ->
            if (decorationBox == null) {
                inner()
            } else if (decorationBox is lambdas.ComposableLambda) {
                // r1.b_2 is Function2 to Function4; a Kotlin cast to Function3 would see arity 2 only.
                decorationBox.invoke(inner, s_2.wrap(androidx.compose.runtime.currentComposer), 0)
            } else {
                (decorationBox as Function3<Any?, Any?, Any?, Any?>)
                    .invoke(inner, s_2.wrap(androidx.compose.runtime.currentComposer), 0)
            }
        }
        callComposable(composer) {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier ?: Modifier,
                readOnly = readOnly,
                textStyle = textStyle ?: TextStyle.Default,
                keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
                keyboardActions = keyboardActions ?: KeyboardActions.Default,
                singleLine = singleLine,
                maxLines = if (singleLine) 1 else if (maxLines > 0) maxLines else Int.MAX_VALUE,
                minLines = if (minLines > 0) minLines else 1,
                visualTransformation = visualTransformation ?: VisualTransformation.None,
                onTextLayout = onTextLayout ?: {},
                interactionSource = interactionSource,
                cursorBrush = cursorBrush ?: SolidColor(Color.Black),
                decorationBox = decoration,
            )
        }
    }
}
