/*
 * Item-content lambda for a lazy list on BaseStrategyRuleListActivity, called with the item scope,
 * the item index, the composer and an Int of flags. It adds bits to the flags from checks on the
 * scope and the index, then either draws the item or calls composer.Q. Kind 0 treats the list as
 * package-name strings and draws RuleAppItem with that package's AppDisplayInfo from the map. Any
 * other kind treats the list as TimeRangeRuleItem objects and draws TimeRangeRuleCard.
 */
package app.strategy.ui;

import com.briteto.parent.login.model.strategy.StrategyTable;
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity;

import java.util.List;
import java.util.Map;

public final class StrategyListContent implements kotlin.jvm.functions.Function4 {
    public final int kind;
    public final List list;
    public final BaseStrategyRuleListActivity activity;
    /**
     * Typed Map in the constructor. Kind 0 reads it keyed by package name, and the other kind
     * hands it whole to TimeRangeRuleCard.
     */
    public final Object rules;
    public final StrategyListColors colors;

    public StrategyListContent(List list, BaseStrategyRuleListActivity baseStrategyRuleListActivity, Map map, StrategyListColors colors, int i2) {
        this.kind = i2;
        this.list = list;
        this.activity = baseStrategyRuleListActivity;
        this.rules = map;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i2 = this.kind;
        kotlin.Unit unit = gk.b0_2.a;
        List list = this.list;
        int i = 16;
        int i1 = 2;
        switch (i2) {
            case 0:
                androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                int intValue = ((Number) obj2).intValue();
                j1.o_2 composeScope = (j1.o_2) obj3;
                int intValue2 = ((Number) obj4).intValue();
                int i3;
                // Bits in mask 6 are filled only when the caller left them clear: 4 if
                // f(itemScope) is true, else 2. Bits in mask 48 likewise get 32 or 16 from
                // d(index).
                if ((intValue2 & 6) == 0) {
                    i3 = intValue2 | (((j1.s_2) composeScope).f(itemScope) ? 4 : i1);
                } else {
                    i3 = intValue2;
                }
                if ((intValue2 & 48) == 0) {
                    i3 |= ((j1.s_2) composeScope).d(intValue) ? 32 : i;
                }
                // Mask 147 keeps the values 1, 2, 16 and 128. With incoming flags 0 and both
                // checks false, i3 is 18 and the body runs. With incoming 128 and both false, i3
                // is 146, so shouldCompose is false and composeFlag is 0.
                boolean shouldCompose = (i3 & 147) != 146;
                int composeFlag = i3 & 1;
                j1.s_2 composer = (j1.s_2) composeScope;
                if (composer.N(composeFlag, shouldCompose)) {
                    // list.get throws IndexOutOfBoundsException for an index past the end, and the
                    // cast fails if the list does not hold strings.
                    String pkg = (String) list.get(intValue);
                    composer.V(1043465795);
                    // Map.get yields null for a package with no entry, and that null is passed on
                    // to RuleAppItem.
                    AppDisplayInfo appDisplayInfo = (AppDisplayInfo) ((Map) this.rules).get(pkg);
                    kotlin.reflect.KProperty[] kPropertyArr = BaseStrategyRuleListActivity.delegatedProperties;
                    this.activity.RuleAppItem(pkg, appDisplayInfo, this.colors, composer, 0);
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return unit;
            default:
                androidx.compose.foundation.lazy.LazyItemScope itemScope2 = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                int intValue3 = ((Number) obj2).intValue();
                j1.o_2 composeScope2 = (j1.o_2) obj3;
                int intValue4 = ((Number) obj4).intValue();
                int i5;
                if ((intValue4 & 6) == 0) {
                    i5 = intValue4 | (((j1.s_2) composeScope2).f(itemScope2) ? 4 : i1);
                } else {
                    i5 = intValue4;
                }
                if ((intValue4 & 48) == 0) {
                    i5 |= ((j1.s_2) composeScope2).d(intValue3) ? 32 : i;
                }
                boolean shouldCompose2 = (i5 & 147) != 146;
                int composeFlag2 = i5 & 1;
                j1.s_2 composer2 = (j1.s_2) composeScope2;
                if (composer2.N(composeFlag2, shouldCompose2)) {
                    // Here the list must hold TimeRangeRuleItem objects; an instance built with
                    // the wrong kind for its list fails at this cast.
                    StrategyTable.TimeRangeRuleItem item = (StrategyTable.TimeRangeRuleItem) list.get(intValue3);
                    composer2.V(-863141853);
                    int i7 = StrategyTable.TimeRangeRuleItem.$stable;
                    kotlin.reflect.KProperty[] kPropertyArr2 = BaseStrategyRuleListActivity.delegatedProperties;
                    this.activity.TimeRangeRuleCard(item, (Map) this.rules, this.colors, composer2, i7);
                    composer2.p(false);
                } else {
                    composer2.Q();
                }
                return unit;
        }
    }
}
