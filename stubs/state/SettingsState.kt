// Stand-in for androidx.compose.ui.Modifier under its R8-renamed name (the modifier a decompiled option row is drawn
// with): a Modifier, so it is passed on to real composables as it is.
package state

import androidx.compose.ui.Modifier

interface SettingsState : Modifier {
    companion object {
        /** [modifier] under this name. */
        @JvmStatic
        fun of(modifier: Modifier): SettingsState = modifier as? SettingsState ?: Wrapped(modifier)
    }
}

private class Wrapped(val modifier: Modifier) : SettingsState, Modifier by modifier
