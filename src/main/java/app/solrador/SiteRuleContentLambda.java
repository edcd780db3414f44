/*
 * Supplies two composable bodies for one site rule row, picked by type. Type 0 shows the rule's
 * joined URLs as text with an icon. Any other type emits a button whose click clears the edited
 * rule and starts DeleteRuleJob. The two constructors take the same two objects in opposite order,
 * and that order alone sets type 0 or 1.
 */
package app.solrador;

import app.support.AppUtils;
import app.ui.f3_2;
import app.ui.common.CommonComposables;
import com.briteto.parent.login.model.strategy.StrategyTable;
import com.briteto.parent.siteblocking.SiteBlockingActivity;
import com.yiqicheng.parental.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SiteRuleContentLambda implements Function2 {
   // 0: rule text, 1: delete button
   public final int type;
   public final StrategyTable.SiteRuleItem rule;
   public final SiteBlockingActivity activity;

   public SiteRuleContentLambda(StrategyTable.SiteRuleItem rule, SiteBlockingActivity activity) {
      this.type = 0;
      this.rule = rule;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      int type = this.type;
      Unit unit = Unit.INSTANCE;
      boolean enabled = true;
      StrategyTable.SiteRuleItem rule = this.rule;
      SiteBlockingActivity activity = this.activity;
      switch (type) {
         case 0: {
            j1.o_2 composer = (j1.o_2) arg1;
            int changed = (Integer) arg2;
            AppUtils companion = SiteBlockingActivity.companion;
            boolean parametersChanged = (changed & 3) != 2;
            int flags = changed & 1;
            j1.s_2 composerImpl = (j1.s_2) composer;
            if (composerImpl.N(flags, parametersChanged)) {
               // The joinUrls flag is true only when the activity has a rule group and that group
               // is enabled. The local enabled is always true, so a null group or a disabled one
               // gives false.
               SiteRuleItemHolder group = activity.getRuleGroup();
               CommonComposables.showTextWithIcon(SiteRuleUtils.INSTANCE.joinUrls(rule, group == null || !group.getEnabled() ? false : enabled), null, 0L,
                       nh.k.D(R.dimen.sp_22, composerImpl), null, composerImpl, 0, 22);
            } else {
               composerImpl.Q();
            }
            return unit;
         }
         default: {
            j1.o_2 composer = (j1.o_2) arg1;
            int changed = (Integer) arg2;
            AppUtils companion = SiteBlockingActivity.companion;
            boolean parametersChanged = (changed & 3) != 2;
            int flags = changed & 1;
            j1.s_2 composerImpl = (j1.s_2) composer;
            if (composerImpl.N(flags, parametersChanged)) {
               // The click handler is kept in the composer across calls. A new
               // SiteRuleSelectLambda of type 0 is built and handed to f0 when h reports a change
               // for activity or rule, or when K returns the j1.n_2.a marker. Otherwise the object
               // K returned is reused.
               boolean inputsChanged = composerImpl.h(activity) | composerImpl.h(rule);
               Object onClick = composerImpl.K();
               if (inputsChanged || onClick == j1.n_2.a) {
                  onClick = new SiteRuleSelectLambda(activity, rule, 0);
                  composerImpl.f0(onClick);
               }
               // The button is disabled while the activity is saving.
               f3_2.i((Function0) onClick, null, !activity.getSaving(), null, null, null,
                       r1.g_2.d(-68209626, new ButtonContentLambda(activity, 0), composerImpl), composerImpl, 805306368, 506);
            } else {
               composerImpl.Q();
            }
            return unit;
         }
      }
   }

   public SiteRuleContentLambda(SiteBlockingActivity activity, StrategyTable.SiteRuleItem rule) {
      this.type = 1;
      this.activity = activity;
      this.rule = rule;
   }
}
