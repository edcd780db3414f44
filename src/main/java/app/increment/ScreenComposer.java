/*
 * Restarts one of two activity render calls with the captured colors: mode 0 renders the footer
 * and any other mode renders the buy button. The integer passed to invoke is cast and discarded.
 * The flags come from remaining instead.
 */
package app.increment;

import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeScope;
import runtime.ComposeSlots;

public final class ScreenComposer implements Function2 {
    public final GoogleIncrementPackageActivity activity;
    public final PageColors colors;
    public final int mode;
    public final int remaining;

    /**
     * Argument order differs from field order: i is stored in remaining and i2 in mode.
     */
    public ScreenComposer(GoogleIncrementPackageActivity activity, PageColors colors, int i, int i2) {
        this.mode = i2;
        this.activity = activity;
        this.colors = colors;
        this.remaining = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object journey, Object valueProvider) {
        ComposeScope composeScope = (ComposeScope) journey;
        ((Integer) valueProvider).intValue();
        IncrementPackageNavigator incrementPackageNavigator = GoogleIncrementPackageActivity.companion;
        switch (this.mode) {
            case 0:
                // remaining | 1 sets bit 0 before updateChangedFlags; for example, remaining 6 is
                // passed on as 7.
                this.activity.renderFooter(this.colors, composeScope, ComposeSlots.updateChangedFlags(this.remaining | 1));
                return Unit.INSTANCE;
            default:
                this.activity.renderBuyButton(this.colors, composeScope, ComposeSlots.updateChangedFlags(this.remaining | 1));
                return Unit.INSTANCE;
        }
    }
}
