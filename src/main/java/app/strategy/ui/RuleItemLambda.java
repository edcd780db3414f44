/*
 * Composable lambda that redraws one time-range rule of a BaseStrategyRuleListActivity from
 * captured state. Kind 0 calls TimeRangeRuleCard and any other kind calls TimeRangeRuleContent,
 * each with the same item, rule map, colors and flags.
 */
package app.strategy.ui;

import com.briteto.parent.login.model.strategy.StrategyTable;
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity;

import java.util.Map;

public final class RuleItemLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BaseStrategyRuleListActivity activity;
    public final StrategyTable.TimeRangeRuleItem item;
    public final StrategyListColors colors;
    /**
     * Serves as the flags base: invoke passes index | 1 through j1.b_2.r, so index 4 goes in as 5.
     */
    public final int index;
    /**
     * Typed Map in the constructor but stored as Object, so each branch casts it back before the
     * call.
     */
    public final Object rules;

    public RuleItemLambda(BaseStrategyRuleListActivity activity, StrategyTable.TimeRangeRuleItem item, Map map, StrategyListColors colors, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
        this.rules = map;
        this.colors = colors;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        kotlin.Unit unit = gk.b0_2.a;
        int i2 = this.index;
        switch (kind) {
            case 0:
                j1.o_2 scope = (j1.o_2) obj;
                ((Integer) obj2).getClass();
                kotlin.reflect.KProperty[] kPropertyArr = BaseStrategyRuleListActivity.delegatedProperties;
                int r = j1.b_2.r(i2 | 1);
                this.activity.TimeRangeRuleCard(this.item, (Map) this.rules, this.colors, scope, r);
                return unit;
            default:
                j1.o_2 scope2 = (j1.o_2) obj;
                ((Integer) obj2).getClass();
                kotlin.reflect.KProperty[] kPropertyArr2 = BaseStrategyRuleListActivity.delegatedProperties;
                int r2 = j1.b_2.r(i2 | 1);
                this.activity.TimeRangeRuleContent(this.item, (Map) this.rules, this.colors, scope2, r2);
                return unit;
        }
    }
}
