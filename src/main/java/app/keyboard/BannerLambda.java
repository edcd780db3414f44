/*
 * A restart block that re-runs ShapeDimens.drawShadow with the captured state, modifier and size
 * when the composer recomposes that scope.
 */
package app.keyboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeScope;
import runtime.ComposeSlots;
import selection.OffsetProvider;
import androidx.compose.ui.Modifier;

public final class BannerLambda implements Function2 {
    public final OffsetProvider state;
    public final Modifier modifier;
    public final long size;

    /**
     * The changed argument is not stored; invoke computes fresh flags from updateChangedFlags(1)
     * instead of reusing the caller's bits.
     */
    public BannerLambda(OffsetProvider state, Modifier modifier, long size, int changed) {
        this.state = state;
        this.modifier = modifier;
        this.size = size;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeScope composeScope = (ComposeScope) composerArg;
        ((Integer) changedArg).getClass();
        int flags = ComposeSlots.updateChangedFlags(1);
        ShapeDimens.drawShadow(state, this.modifier, size, composeScope, flags);
        return Unit.INSTANCE;
    }
}
