/*
 * Click handler for a site rule: type 0 closes the edited rule and deletes the rule, and any other
 * type makes this rule the one being edited.
 */
package app.solrador;

import app.support.AppUtils;
import com.briteto.parent.login.model.strategy.StrategyTable;
import com.briteto.parent.siteblocking.SiteBlockingActivity;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SiteRuleSelectLambda implements Function0 {
   public final int type;
   public final SiteBlockingActivity activity;
   public final StrategyTable.SiteRuleItem rule;

   public SiteRuleSelectLambda(SiteBlockingActivity activity, StrategyTable.SiteRuleItem rule, int type) {
      this.type = type;
      this.activity = activity;
      this.rule = rule;
   }

   @Override
   public final Object invoke() {
      int var3 = this.type;
      Unit var4 = Unit.INSTANCE;
      StrategyTable.SiteRuleItem var2 = this.rule;
      SiteBlockingActivity var1 = this.activity;
      switch (var3) {
      // editingRule is cleared before DeleteRuleJob is handed to bindingDelegate$default, so the
      // cleared state does not depend on how the job ends.
      case 0: {
         AppUtils companion = SiteBlockingActivity.companion;
         ((MutableState) var1.editingRule).setValue(null);
         // delete the rule in the background
         SiteBlockingActivity.bindingDelegate$default(var1, new DeleteRuleJob(var1, var2, null), null, null, 6);
         return var4;
      }
      default: {
         // Selecting the same rule twice just stores it again.
         AppUtils companion = SiteBlockingActivity.companion;
         ((MutableState) var1.editingRule).setValue(var2);
         return var4;
      }
      }
   }
}
