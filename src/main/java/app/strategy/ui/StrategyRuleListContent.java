/*
 * Composable content for the rule list, chosen by mode. Mode 0 and any other mode besides 1 each
 * build a RuleListActions handler and pass it, with a ConfirmButtonContent, to f3_2.i. Mode 1
 * draws RuleList from the activity's resume count. Every mode first tests the changed flags and
 * calls Q instead of drawing when the test fails.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity;

import app.ui.f3_2;
import gk.b0_2;
import j1.s_2;
import r1.g_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StrategyRuleListContent implements Function2 {
   public final int mode;
   public final BaseStrategyRuleListActivity activity;

   public StrategyRuleListContent(BaseStrategyRuleListActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int mode = this.mode;
      Object empty = j1.n_2.a;
      Object unit = b0_2.a;
      BaseStrategyRuleListActivity activity = this.activity;
      switch(mode) {
      case 0: {
         int changedFlags = (Integer)changed;
         // Only the low-bit pattern 2 skips: changed 2 gives false, while 0, 1 or 3 run the body.
         boolean shouldRun = (changedFlags & 3) != 2;
         s_2 composerImpl = (s_2)composer;
         if(composerImpl.N(changedFlags & 1, shouldRun)) {
            boolean activityChanged = composerImpl.h(activity);
            Object remembered = composerImpl.K();
            // The handler is rebuilt when h(activity) returns true or the slot read by K holds
            // n_2.a. Otherwise the stored handler is reused.
            if(activityChanged || remembered == empty) {
               remembered = new RuleListActions(activity, 1);
               composerImpl.f0(remembered);
            }

            // Mode 0 pairs RuleListActions mode 1 with ConfirmButtonContent mode 0. The default
            // branch below pairs mode 3 with mode 1.
            f3_2.i((Function0)remembered, null, false, null, null, null, g_2.d(-1756695883, new ConfirmButtonContent(activity, 0), composerImpl), composerImpl, 805306368, 510);
         } else {
            composerImpl.Q();
         }
         break;
      }
      case 1: {
         int changedFlags = (Integer)changed;
         boolean shouldRun = (changedFlags & 3) != 2;
         s_2 composerImpl = (s_2)composer;
         if(composerImpl.N(changedFlags & 1, shouldRun)) {
            // Reads the resume count's int value on each run and passes it with flags 0. No
            // handler is cached in this mode.
            activity.RuleList(activity.getResumeCount().getIntValue(), 0, composerImpl);
         } else {
            composerImpl.Q();
         }
         break;
      }
      default: {
         int changedFlags = (Integer)changed;
         boolean shouldRun = (changedFlags & 3) != 2;
         s_2 composerImpl = (s_2)composer;
         if(composerImpl.N(changedFlags & 1, shouldRun)) {
            boolean activityChanged = composerImpl.h(activity);
            Object remembered = composerImpl.K();
            if(activityChanged || remembered == empty) {
               remembered = new RuleListActions(activity, 3);
               composerImpl.f0(remembered);
            }

            f3_2.i((Function0)remembered, null, false, null, null, null, g_2.d(31283999, new ConfirmButtonContent(activity, 1), composerImpl), composerImpl, 805306368, 510);
         } else {
            composerImpl.Q();
         }
      }
      }

      return unit;
   }
}
