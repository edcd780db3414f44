// Stand-in for androidx.compose.foundation.text.selection.TextFieldSelectionManager and HandleState (internal in
// the served foundation library): the text field's value, its clipboard and value callback, and the handle state,
// as the copy action reads and sets them.
package selection

import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/** Which selection handles a text field shows. */
enum class HandleState { None, Selection, Cursor }

class TextFieldSelectionManager(
    @JvmField var value: TextFieldValue = TextFieldValue(),
    @JvmField var clipboard: Clipboard? = null,
    @JvmField var onValueChange: (TextFieldValue) -> Unit = {},
) {
    /** The selection last handed to the field by a selection action. */
    var v: TextRange? = null

    var handleState: HandleState = HandleState.None
        private set

    /** The field's value with [annotatedString] as text and [selection] as selection (composition dropped). */
    fun createTextFieldValue(annotatedString: AnnotatedString, selection: TextRange): TextFieldValue =
        TextFieldValue(annotatedString = annotatedString, selection = selection)

    fun setHandleState(state: HandleState) {
        handleState = state
    }
}
