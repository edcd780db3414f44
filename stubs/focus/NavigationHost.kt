// Stand-in for androidx.compose.ui.focus (R8-renamed): the FocusManager (NavigationHost) and its implementation,
// whose moveFocus takes the FocusDirection as its plain int (3 left, 4 right, 5 up, 6 down ...). Each call
// goes to the real FocusManager it wraps.
package focus

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

interface NavigationHost

class NavigationHostImpl(private val manager: FocusManager) : NavigationHost {
    fun moveFocus(direction: Int): Boolean {
        val focusDirection = when (direction) {
            1 -> FocusDirection.Next
            2 -> FocusDirection.Previous
            3 -> FocusDirection.Left
            4 -> FocusDirection.Right
            5 -> FocusDirection.Up
            6 -> FocusDirection.Down
            7 -> FocusDirection.Enter
            8 -> FocusDirection.Exit
            else -> return false
        }
        return manager.moveFocus(focusDirection)
    }
}
