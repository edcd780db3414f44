/*
 * Composable callback whose type chooses what to draw: type 0 calls AppCountHeader, type 1 calls
 * AppSelectionSection, and any other type calls AddAppButton.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;

import gk.b0_2;
import j1.b_2;
import j1.o_2;
import kotlin.jvm.functions.Function2;

public final class StrategyRuleEditDialogAction implements Function2 {
   public final int type;
   public final int value;
   public final StrategyRuleEditActivity activity;

   /**
    * The two-argument form always builds type 2, which is the AddAppButton branch.
    */
   public StrategyRuleEditDialogAction(StrategyRuleEditActivity activity, int value) {
      this.type = 2;
      this.activity = activity;
      this.value = value;
   }

   /**
    * The third argument is not stored.
    */
   public StrategyRuleEditDialogAction(StrategyRuleEditActivity activity, int value, int ignored, int type) {
      this.type = type;
      this.activity = activity;
      this.value = value;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int type = this.type;
      kotlin.Unit unit = b0_2.a;
      int value = this.value;
      StrategyRuleEditActivity activity = this.activity;
      o_2 composerScope = (o_2)composer;
      Integer changedFlags = (Integer)changed;
      switch(type) {
      case 0:
         // The incoming changed flags are only unboxed. Every branch passes a fixed or
         // value-derived flag instead.
         changedFlags.intValue();
         activity.AppCountHeader(value, b_2.r(1), composerScope);
         break;
      case 1:
         changedFlags.intValue();
         activity.AppSelectionSection(value, b_2.r(1), composerScope);
         break;
      default:
         changedFlags.intValue();
         // Here value is not passed as data. It is ORed with 1 and used as the flags, so a value
         // of 4 gives b_2.r(5).
         activity.AddAppButton(b_2.r(value | 1), composerScope);
      }

      return unit;
   }
}
