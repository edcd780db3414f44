package app.account

/**
 * Where a pending unbind stands: while it is still UNBIND_REQUIRED the dialog button refreshes
 * the state, once it is DONE the button confirms.
 */
enum class UnbindState {
    UNBIND_REQUIRED,
    DONE,
}
