package app.keyboard

/**
 * What a text field does on an IME action. Only the Next action is read here; it gets the
 * [KeyboardActionHandler] running it. Without one, the handler's default action applies.
 */
class KeyboardActions(@JvmField val onNext: ((KeyboardActionHandler) -> Unit)? = null)
