/*
 * Composable callback that calls the activity's TimeText again with the index, enabled flag, two
 * colors, corner radius and click handler captured at construction.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;

import gk.b0_2;
import j1.b_2;
import j1.o_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StrategyRuleEditToggleAction implements Function2 {
   public final int index;
   public final boolean enabled;
   public final long startColor;
   public final long endColor;
   public final float cornerRadius;
   public final Function0 onClick;
   public final StrategyRuleEditActivity activity;

   /**
    * The arguments after activity follow TimeText's parameter order, so forwarding is positional,
    * and the trailing int is not stored. TimeText's first slot receives index here, while the list
    * content passes the row's value in that slot.
    */
   public StrategyRuleEditToggleAction(StrategyRuleEditActivity activity, int index, boolean enabled, long startColor, long endColor, float cornerRadius, Function0 onClick, int ignored) {
      this.activity = activity;
      this.index = index;
      this.enabled = enabled;
      this.startColor = startColor;
      this.endColor = endColor;
      this.cornerRadius = cornerRadius;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      o_2 composerScope = (o_2)composer;
      ((Integer)changed).intValue();
      // The changed flags are only unboxed. The fixed value b_2.r(1) is passed on every call.
      int updatedFlags = b_2.r(1);
      this.activity.TimeText(this.index, this.enabled, this.startColor, this.endColor, this.cornerRadius, this.onClick, composerScope, updatedFlags);
      return b0_2.a;
   }
}
