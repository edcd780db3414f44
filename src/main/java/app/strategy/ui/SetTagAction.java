/*
 * Click handler that copies the rule item's tag id into the activity's draft text through
 * setDraftText.
 */
package app.strategy.ui;

import com.briteto.parent.login.model.strategy.StrategyTable;
import com.briteto.parent.strategy.activity.AllAppsActivity;

import gk.b0_2;
import kotlin.jvm.functions.Function0;

public final class SetTagAction implements Function0 {
   public final StrategyTable.TimeRangeRuleItem ruleItem;
   public final AllAppsActivity activity;

   public SetTagAction(AllAppsActivity activity, StrategyTable.TimeRangeRuleItem ruleItem) {
      this.activity = activity;
      this.ruleItem = ruleItem;
   }

   @Override
   public final Object invoke() {
      // The id is read from the rule item each time the handler is invoked, not at construction.
      String tagId = this.ruleItem.getTagId();
      this.activity.setDraftText(tagId);
      return b0_2.a;
   }
}
