package app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** An on/off switch whose state recomposes its readers. */
class SwitchHolder(initial: Boolean = false) {
    var isOn: Boolean by mutableStateOf(initial)
}
