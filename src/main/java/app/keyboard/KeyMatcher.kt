package app.keyboard

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key

/** Whether a key event is for the key with the given Android key code (compared as Compose keys). */
object KeyMatcher {
    @JvmStatic
    fun matches(keyCode: Int, event: KeyEvent): Boolean =
        androidx.compose.ui.input.key.KeyEvent(event).key == Key(keyCode)
}
