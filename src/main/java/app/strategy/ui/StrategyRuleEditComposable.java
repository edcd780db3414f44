/*
 * Composable lambda that re-invokes StrategyRuleEditActivity.TimeRangePicker with the key, mode,
 * confirm callback and content lambda captured at construction.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;

public final class StrategyRuleEditComposable implements kotlin.jvm.functions.Function2 {
    public final StrategyRuleEditActivity activity;
    public final int key;
    public final int mode;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function2 content;
    public final int flags;

    public StrategyRuleEditComposable(StrategyRuleEditActivity strategyRuleEditActivity, int i2, int i3, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function2 function2, int i4) {
        this.activity = strategyRuleEditActivity;
        this.key = i2;
        this.mode = i3;
        this.onConfirm = function0;
        this.content = function2;
        this.flags = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j1.o_2 composeScope = (j1.o_2) obj;
        ((Integer) obj2).intValue();
        app.support.AppUtils launcher = StrategyRuleEditActivity.factory;
        // The incoming Int is only unboxed, which throws on null. The flags passed on are the
        // stored flags with the low bit set through j1.b_2.r, so 0 becomes 1.
        int r = j1.b_2.r(this.flags | 1);
        this.activity.TimeRangePicker(this.key, this.mode, this.onConfirm, this.content, composeScope, r);
        return gk.b0_2.a;
    }
}
