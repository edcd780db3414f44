/*
 * Composable lambda that draws one selected app for StrategyRuleEditActivity from a captured
 * SelectedAppDisplay. Kind 0 calls RemovableAppItem and any other kind calls AppItem, both with
 * j1.b_2.r(1) as flags, whatever the incoming Int.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;

public final class StrategyRuleEditContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final StrategyRuleEditActivity activity;
    public final SelectedAppDisplay state;

    /**
     * The last int becomes kind; the activity and the display state are captured as given for
     * every call.
     */
    public StrategyRuleEditContent(StrategyRuleEditActivity strategyRuleEditActivity, SelectedAppDisplay selectedAppDisplay, int i2, int i3) {
        this.kind = i3;
        this.activity = strategyRuleEditActivity;
        this.state = selectedAppDisplay;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        kotlin.Unit unit = gk.b0_2.a;
        SelectedAppDisplay selectedAppDisplay = this.state;
        StrategyRuleEditActivity strategyRuleEditActivity = this.activity;
        switch (i2) {
            case 0:
                j1.o_2 composeScope = (j1.o_2) obj;
                ((Integer) obj2).getClass();
                app.support.AppUtils launcher = StrategyRuleEditActivity.factory;
                // The second argument is only type-checked, so a null or a non-Integer throws
                // before RemovableAppItem runs.
                strategyRuleEditActivity.RemovableAppItem(selectedAppDisplay, composeScope, j1.b_2.r(1));
                return unit;
            default:
                j1.o_2 composeScope2 = (j1.o_2) obj;
                ((Integer) obj2).getClass();
                app.support.AppUtils launcher2 = StrategyRuleEditActivity.factory;
                strategyRuleEditActivity.AppItem(selectedAppDisplay, composeScope2, j1.b_2.r(1));
                return unit;
        }
    }
}
