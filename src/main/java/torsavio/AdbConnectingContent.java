/*
 * Composable wrapper that captures one step's index, title, active and done flags and settings
 * state, and when invoked with a composer draws that step through
 * SuperControlScreens.StepIndicator.
 */
package torsavio;

import androidx.compose.runtime.Composer;
import j1.ComposeSlots;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class AdbConnectingContent implements Function2 {
    public final int index;
    public final String title;
    public final boolean active;
    public final boolean done;
    public final Modifier settingsState;
    public final int changed;

    public AdbConnectingContent(int i, String str, boolean z, boolean z2, Modifier settingsState, int i2) {
        this.index = i;
        this.title = str;
        this.active = z;
        this.done = z2;
        this.settingsState = settingsState;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composeScope = (Composer) obj;
        // Sets bit 0 of the stored changed flags before passing them on, the bit restart lambdas
        // use to force the call to run again.
        int iR = ComposeSlots.updateChangedFlags(this.changed | 1);
        SuperControlScreens.StepIndicator(this.index, this.title, this.active, this.done, this.settingsState, composeScope, iR);
        return Unit.INSTANCE;
    }
}
