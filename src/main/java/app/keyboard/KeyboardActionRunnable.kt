/*
 * Checks whether the text kept in a TextSelectionState matches the input text of the layout held
 * in its state slot. Types 0 and 1 both give false when there is no state and otherwise run type
 * 2, which compares layoutResult with the layout input text read from state.value.
 */
package app.keyboard
import androidx.compose.runtime.MutableState


class KeyboardActionRunnable(val layoutResult: TextSelectionState?, val type: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val layoutResultValue = layoutResult
                return if (layoutResultValue != null) (KeyboardActionRunnable(layoutResultValue, 2).invoke() as Boolean) else false
            }
            1 -> {
                val layoutResultValue = layoutResult
                return if (layoutResultValue != null) (KeyboardActionRunnable(layoutResultValue, 2).invoke() as Boolean) else false
            }
            else -> {
                val layoutResultValue = layoutResult!!
                val textLayoutResult1 = layoutResultValue.layoutResult
                // state.value is cast to a TextLayoutResult, so a non-null value of any other kind
                // throws here.
                val f1 = (layoutResultValue.state as MutableState<Any?>).value as androidx.compose.ui.text.TextLayoutResult?
                val keyboardActionRunnable1 = if (f1 != null) f1.layoutInput.text else null
                // Without f1, this is true only when layoutResult is null too.
                return textLayoutResult1 == keyboardActionRunnable1
            }
        }
    }
}
