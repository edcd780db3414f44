/*
 * Runs the composition of the activity's content through one Function2 whose mode selects the
 * step. Mode 0 places a surface around a remembered mode-1 lambda. Mode 1 calls renderContent(0,
 * composer). Mode 2 re-invokes renderContent with updated changed flags. Modes 0 and 1 first ask
 * the composer whether work is needed, and otherwise skip to the end of the group.
 */
package app.increment;

import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity;

import app.ui.SurfaceKt;
import lambdas.ComposableLambdas;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeScope;
import runtime.ComposeSlots;
import runtime.Composer;

public final class ContentComposer implements Function2 {
    public final GoogleIncrementPackageActivity activity;
    public final int mode;

    /**
     * The byte only tells this overload apart from the two-argument one; here the int becomes the
     * mode.
     */
    public ContentComposer(GoogleIncrementPackageActivity activity, int i, byte b) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object journey, Object valueProvider) {
        int intValue;
        ComposeScope composeScope = (ComposeScope) journey;
        Integer changed = (Integer) valueProvider;
        switch (this.mode) {
            case 0: {
                intValue = changed;
                IncrementPackageNavigator incrementPackageNavigator = GoogleIncrementPackageActivity.companion;
                // A low-bit pair of 2 marks unchanged inputs; changed 2 passes (0, false) to
                // shouldExecute, changed 3 passes (1, true).
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                Composer composer = (Composer) composeScope;
                if (composer.shouldExecute(i, z)) {
                    SurfaceKt.surface(null, null, null, ComposableLambdas.remember(-1456055723, new ContentComposer(this.activity, 1, (byte) 0), composer), composer, 3072, 7);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                intValue = changed;
                IncrementPackageNavigator incrementPackageNavigator = GoogleIncrementPackageActivity.companion;
                boolean z3 = (intValue & 3) != 2;
                int i2 = intValue & 1;
                Composer composer2 = (Composer) composeScope;
                if (composer2.shouldExecute(i2, z3)) {
                    this.activity.renderContent(0, composer2);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                changed.getClass();
                IncrementPackageNavigator incrementPackageNavigator2 = GoogleIncrementPackageActivity.companion;
                // Casting changed earlier and calling getClass here make a null or non-Integer
                // argument fail before rendering.
                this.activity.renderContent(ComposeSlots.updateChangedFlags(1), composeScope);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets mode 2 whatever int is passed, so instances built this way only re-render through
     * renderContent.
     */
    public ContentComposer(GoogleIncrementPackageActivity googleIncrementPackageActivity, int i) {
        this.mode = 2;
        this.activity = googleIncrementPackageActivity;
    }
}
