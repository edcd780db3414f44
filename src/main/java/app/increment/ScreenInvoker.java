/*
 * Restarts the activity's renderOption call with the option, page colors, settings state, enabled
 * flag and changed flags captured at construction. The composer comes from invoke's first
 * argument. The second argument must be a non-null Integer, since it is cast and dereferenced, but
 * its value is unused.
 */
package app.increment;

import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity;
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeScope;
import runtime.ComposeSlots;
import state.SettingsState;

public final class ScreenInvoker implements Function2 {
    public final GoogleIncrementPackageActivity activity;
    public final PageColors colors;
    public final int changed1;
    public final boolean enabled;
    public final GoogleIncrementPackageOption option;
    public final SettingsState state;

    public ScreenInvoker(GoogleIncrementPackageActivity googleIncrementPackageActivity, GoogleIncrementPackageOption googleIncrementPackageOption, PageColors pageColors, SettingsState settingState, boolean z, int i) {
        this.activity = googleIncrementPackageActivity;
        this.option = googleIncrementPackageOption;
        this.colors = pageColors;
        this.state = settingState;
        this.enabled = z;
        this.changed1 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object journey, Object valueProvider) {
        ComposeScope composeScope = (ComposeScope) journey;
        ((Integer) valueProvider).getClass();
        IncrementPackageNavigator incrementPackageNavigator = GoogleIncrementPackageActivity.companion;
        // Bit 0 is forced on before updateChangedFlags, so changed1 of 4 becomes 5.
        int                changed2 = ComposeSlots.updateChangedFlags(this.changed1 | 1);
        GoogleIncrementPackageOption option = this.option;
        PageColors                   colors = this.colors;
        SettingsState                state = this.state;
        // The composer given to invoke is forwarded, not one captured earlier.
        this.activity.renderOption(option, colors, state, this.enabled, composeScope, changed2);
        return Unit.INSTANCE;
    }
}
