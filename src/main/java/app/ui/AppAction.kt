package app.ui

/** An action run later on the main thread (SuspendTask kind 9). */
fun interface AppAction {
    fun perform()
}
