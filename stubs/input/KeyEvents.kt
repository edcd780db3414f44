// Stand-in for androidx.compose.ui.input.key (R8-renamed): KeyEvent.type of a native key event as its plain int
// (0 unknown, 1 key up, 2 key down).
package input

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

object KeyEvents {
    @JvmStatic
    fun getType(event: KeyEvent): Int = when (androidx.compose.ui.input.key.KeyEvent(event).type) {
        KeyEventType.KeyUp -> 1
        KeyEventType.KeyDown -> 2
        else -> 0
    }
}
