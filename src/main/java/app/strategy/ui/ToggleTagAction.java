/*
 * Click handler that flips one rule item's tag id in the activity's pending selection: it is
 * removed if present and added otherwise.
 */
package app.strategy.ui;

import com.briteto.parent.login.model.strategy.StrategyTable;
import com.briteto.parent.strategy.activity.AllAppsActivity;

import gk.b0_2;
import kotlin.jvm.functions.Function0;

import java.util.Set;

public final class ToggleTagAction implements Function0 {
   public final StrategyTable.TimeRangeRuleItem ruleItem;
   public final AllAppsActivity activity;

   public ToggleTagAction(AllAppsActivity activity, StrategyTable.TimeRangeRuleItem ruleItem) {
      this.activity = activity;
      this.ruleItem = ruleItem;
   }

   @Override
   public final Object invoke() {
      String tagId = this.ruleItem.getTagId();
      // Works on a new LinkedHashSet copy that keeps the existing iteration order. The set from
      // getPendingSelection is left unmodified, and setPendingSelection receives a different
      // instance.
      Set tagIds = new java.util.LinkedHashSet(this.activity.getPendingSelection());
      // remove returns false when the id was absent, so one call both tests and removes. A newly
      // added id goes to the end of the order.
      if(!tagIds.remove(tagId)) {
         tagIds.add(tagId);
      }

      this.activity.setPendingSelection(tagIds);
      return b0_2.a;
   }
}
