package app.keyboard

class KeyboardActionHandler(onNonImeAction: androidx.compose.ui.platform.SoftwareKeyboardController?) {

    lateinit var keyboardActions: KeyboardActions
    lateinit var focusManager: androidx.compose.ui.focus.FocusManager

    val onNonImeAction: androidx.compose.ui.platform.SoftwareKeyboardController?

    fun runImeAction(actionId: Int): Boolean {
        // Only id 7 reads a lambda. The other known ids just pass the when, and unknown ids throw
        // IllegalStateException.
        val lambda = if (actionId == 7) {
            keyboardActions.onNext
        } else {
            when (actionId) {
                // Only reads keyboardActions, so an uninitialized value still fails here.
                2, 6, 5, 3, 4 -> keyboardActions
                1, 0 -> Unit
                else -> throw IllegalStateException("invalid ImeAction")
            }
            null
        }
        if (lambda != null) {
            lambda.invoke(this)
            return true
        }
        // Without onNext, 6 and 5 move focus to the next and previous item. 7 hides the
        // keyboard through onNonImeAction. Every other case returns false.
        if (actionId == 6) {
            focusManager.moveFocus(androidx.compose.ui.focus.FocusDirection.Next)
            return true
        }
        if (actionId == 5) {
            focusManager.moveFocus(androidx.compose.ui.focus.FocusDirection.Previous)
            return true
        }
        if (actionId == 7) {
            val listener = onNonImeAction
            if (listener != null) {
                listener.hide()
                return true
            }
        }
        return false
    }

    init {
        this.onNonImeAction = onNonImeAction
    }

}
