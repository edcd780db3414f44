/*
 * Captures the enabled and completed flags and a settings state and, when invoked with a composer,
 * draws SuperControlScreens.StepsList from them with a fixed changed-flags value.
 */
package torsavio;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import j1.ComposeSlots;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

public final class AdbToggleContent implements Function2 {
    public final boolean enabled;
    public final boolean completed;
    public final Modifier settingsState;

    public AdbToggleContent(boolean z, boolean z2, Modifier settingsState, int i) {
        this.enabled = z;
        this.completed = z2;
        this.settingsState = settingsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iR = ComposeSlots.updateChangedFlags(385);
        SuperControlScreens.StepsList(this.enabled, this.completed, this.settingsState, (Composer) obj, iR);
        return Unit.INSTANCE;
    }
}
