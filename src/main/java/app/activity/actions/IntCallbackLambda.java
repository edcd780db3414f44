/*
 * Stores a value received by a callback into a MutableIntState. Every kind except 2 unboxes an
 * Integer and stores it unchanged. Kind 2 takes a UnitValue and stores the low 32 bits of its
 * value. The kinds otherwise differ only in which companion they read, so an argument of the wrong
 * type for its kind fails with ClassCastException.
 */
package app.activity.actions;

import app.screenshot.log.ActivityCompanion;

import app.support.AppUtils;

import app.unit.UnitValue;

import com.briteto.parent.replay.ReplayActivity;
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;

import kotlin.Unit;

import androidx.compose.runtime.MutableIntState;

public final class IntCallbackLambda implements kotlin.jvm.functions.Function1 {

    /**
     * The state every branch writes; nothing here reads it.
     */
    public final MutableIntState target;
    /**
     * Kinds 0 to 7 are explicit cases, and any other value falls to the default, which behaves
     * like kinds 3 to 7.
     */
    public final int kind;

    public IntCallbackLambda(MutableIntState mutableTimeState, int i) {
        this.kind = i;
        this.target = mutableTimeState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableIntState state = target;
        switch (i) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                TemporaryAccessTags tags1 = TemporaryAccessActivity.Companion;
                state.setIntValue(intValue);
                return unit;
            case 1:
                int intValue2 = ((Integer) obj).intValue();
                TemporaryAccessTags tags2 = TemporaryAccessActivity.Companion;
                state.setIntValue(intValue2);
                return unit;
            case 2:
                // Example: a value of 0x100000005 stores 5, and a low half of 0xFFFFFFFF casts to
                // -1.
                UnitValue raw = (UnitValue) obj;
                ActivityCompanion factoryNew = ReplayActivity.companion;
                // Keep only the low 32 bits of the packed value.
                state.setIntValue((int) (raw.value & 0xffffffffL));
                return unit;
            case 3:
                int intValue3 = ((Integer) obj).intValue();
                AppUtils factory = StrategyRuleEditActivity.factory;
                state.setIntValue(intValue3);
                return unit;
            case 4:
                int intValue4 = ((Integer) obj).intValue();
                AppUtils factory2 = StrategyRuleEditActivity.factory;
                state.setIntValue(intValue4);
                return unit;
            case 5:
                int intValue5 = ((Integer) obj).intValue();
                AppUtils factory3 = StrategyRuleEditActivity.factory;
                state.setIntValue(intValue5);
                return unit;
            case 6:
                int intValue6 = ((Integer) obj).intValue();
                AppUtils factory4 = StrategyRuleEditActivity.factory;
                state.setIntValue(intValue6);
                return unit;
            case 7:
                int intValue7 = ((Integer) obj).intValue();
                AppUtils factory5 = StrategyRuleEditActivity.factory;
                state.setIntValue(intValue7);
                return unit;
            default:
                int intValue8 = ((Integer) obj).intValue();
                AppUtils factory6 = StrategyRuleEditActivity.factory;
                state.setIntValue(intValue8);
                return unit;
        }
    }
}
