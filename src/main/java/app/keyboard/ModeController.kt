package app.keyboard

import androidx.compose.ui.text.input.TextInputSession

/** State of a text field that key handlers read: the handle mode and the open input session, if any. */
class ModeController {
    var mode: InteractionMode = InteractionMode.None

    @JvmField
    var inputSession: TextInputSession? = null
}
