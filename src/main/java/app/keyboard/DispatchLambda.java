/*
 * One Function2 class serves five callbacks, chosen by the variant field. Each case casts the
 * captured target to its own type and forwards the captured flags with the composer. Variant 0
 * redraws ShapeDimens.drawOutline for a modifier, variants 1 and 2 render activity screens, and
 * variant 3 shows a dialog with a dismiss callback. Any other value treats the target as a
 * BindChildDeviceActivity. The three constructors differ only in how they fill variant, target and
 * flags.
 */
package app.keyboard;

import torsavio.SuperControlScreens;
import com.briteto.parent.binddevice.BindChildDeviceActivity;
import com.briteto.parent.strategy.activity.AllAppsActivity;
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity;
import com.drabelia.mkbase.base.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeScope;
import runtime.ComposeSlots;
import androidx.compose.ui.Modifier;

public final class DispatchLambda implements Function2 {
    public final int variant;
    public final Object target;
    public final int flags;

    public DispatchLambda(int flags, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        int flags = this.flags;
        Object target = this.target;
        // If the variant and the target's type do not match, the cast in that case throws
        // ClassCastException.
        switch (variant) {
            case 0: {
                Modifier modifier = (Modifier) target;
                ComposeScope composeScope = (ComposeScope) composerArg;
                ((Integer) changedArg).getClass();
                // updateChangedFlags(1) marks the call as forced. Here flags holds the defaults
                // mask stored by the third constructor, so an omitted modifier is still treated as
                // defaulted.
                ShapeDimens.drawOutline(ComposeSlots.updateChangedFlags(1), flags, composeScope, modifier);
                return unit;
            }
            case 1: {
                AllAppsActivity activity = (AllAppsActivity) target;
                ComposeScope composeScope = (ComposeScope) composerArg;
                ((Integer) changedArg).getClass();
                AllAppsActivity.Companion helper = AllAppsActivity.Companion;
                activity.Content(flags, ComposeSlots.updateChangedFlags(1), composeScope);
                return unit;
            }
            case 2: {
                BaseStrategyRuleListActivity activity = (BaseStrategyRuleListActivity) target;
                ComposeScope composeScope = (ComposeScope) composerArg;
                ((Integer) changedArg).getClass();
                activity.StrategyScreen(flags, composeScope.getReal(), ComposeSlots.updateChangedFlags(1));
                return unit;
            }
            case 3: {
                Function0 onDismiss = (Function0) target;
                ComposeScope composeScope = (ComposeScope) composerArg;
                ((Integer) changedArg).intValue();
                // Variant 3 and the default case OR the force bit into the stored flags instead of
                // passing the flags separately.
                SuperControlScreens.SuperControlClosedDialog(onDismiss, composeScope.getReal(), ComposeSlots.updateChangedFlags(flags | 1));
                return unit;
            }
            default: {
                BindChildDeviceActivity activity = (BindChildDeviceActivity) target;
                ComposeScope composeScope = (ComposeScope) composerArg;
                ((Integer) changedArg).intValue();
                BindChildDeviceActivity.Companion helper = BindChildDeviceActivity.Companion;
                activity.screenContent(ComposeSlots.updateChangedFlags(flags | 1), composeScope);
                return unit;
            }
        }
    }

    /**
     * The defaults argument is not kept; the caller picks the activity case through variant.
     */
    public DispatchLambda(BaseActivity activity, int flags, int defaults, int variant) {
        this.variant = variant;
        this.target = activity;
        this.flags = flags;
    }

    /**
     * This constructor always sets variant 0 and stores the defaults mask as flags, dropping
     * changed, which matches the restart call made by drawOutline.
     */
    public DispatchLambda(Modifier modifier, int changed, int defaults) {
        this.variant = 0;
        this.target = modifier;
        this.flags = defaults;
    }
}
