/*
 * Compose content lambda shared by two screens. The constructor used fixes the action, 0 for a
 * replay frame card and 1 for a rule time-range item, and decides what the shared fields hold. On
 * invoke the lambda casts the activity and item back to their types, recomputes the change flags
 * through ComposeSlots.updateChangedFlags and calls the matching composable with the scope it was
 * given. Because the two constructors fill changed and changedBits in different roles, the fields
 * can't be read the same way in both branches.
 */
package app.replay;

import com.briteto.parent.login.model.strategy.RuleUsableTimes;
import com.briteto.parent.replay.ReplayActivity;
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.drabelia.mkbase.base.BaseActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import runtime.ComposeScope;
import runtime.ComposeSlots;

import androidx.compose.ui.Modifier;

public final class ReplayComposeLambda implements Function2 {
    public final int action;
    public final int changed;
    public final int changedBits;
    public final boolean flag;
    public final Modifier stateHolder;
    public final BaseActivity this$0;
    public final Object item;

    /**
     * Action 0: changed holds the flags that are recomputed, and changedBits is passed through
     * unchanged.
     */
    public ReplayComposeLambda(ReplayActivity replayActivity, ReplayFrame replayFrame, Modifier settingsState, boolean z, int i, int i2) {
        this.action = 0;
        this.this$0 = replayActivity;
        this.item = replayFrame;
        this.stateHolder = settingsState;
        this.flag = z;
        this.changed = i;
        this.changedBits = i2;
    }

    /**
     * Action 1: changed is data passed to TimeRangeItem, and changedBits holds the flags.
     */
    public ReplayComposeLambda(StrategyRuleEditActivity strategyRuleEditActivity, int i, RuleUsableTimes ruleUsableTimes, boolean z, Modifier settingsState, int i2) {
        this.action = 1;
        this.this$0 = strategyRuleEditActivity;
        this.changed = i;
        this.item = ruleUsableTimes;
        this.flag = z;
        this.stateHolder = settingsState;
        this.changedBits = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int nextRandomBitPosition;
        // Only the two constructors set action, to 0 or 1, so the default branch runs only for
        // action 1.
        switch (this.action) {
            case 0:
                ComposeScope composeScope = (ComposeScope) obj;
                ((Integer) obj2).getClass();
                // The lowest bit is set before the flags are recomputed on each invoke.
                nextRandomBitPosition = ComposeSlots.updateChangedFlags(this.changed | 1);
                ((ReplayActivity) this.this$0).ItemCard((ReplayFrame) this.item, this.stateHolder, this.flag, composeScope, nextRandomBitPosition, this.changedBits);
                return Unit.INSTANCE;
            default:
                ComposeScope composeScope2 = (ComposeScope) obj;
                ((Integer) obj2).intValue();
                // Flags come from changedBits here, because changed is passed to TimeRangeItem as
                // data.
                nextRandomBitPosition = ComposeSlots.updateChangedFlags(this.changedBits | 1);
                ((StrategyRuleEditActivity) this.this$0).TimeRangeItem(this.changed, (RuleUsableTimes) this.item, this.flag, this.stateHolder, composeScope2.getReal(), nextRandomBitPosition);
                return Unit.INSTANCE;
        }
    }
}
