/*
 * Composable callback that calls the activity's WheelPicker again with the nine values captured at
 * construction. It passes a fixed flags constant through b_2.r instead of the incoming changed
 * flags.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;

import gk.b0_2;
import j1.b_2;
import j1.o_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import kotlin.ranges.IntRange;

public final class StrategyRuleEditItemAction implements Function2 {
   public final int index;
   public final Function1 onClick;
   public final long duration;
   public final long delay;
   public final long animationSpec;
   public final float startPadding;
   public final float endPadding;
   public final Modifier modifier;
   public final IntRange listState;
   public final StrategyRuleEditActivity activity;

   /**
    * The arguments after activity are in the same order WheelPicker takes them, so forwarding is
    * purely positional. The trailing int is not stored.
    */
   public StrategyRuleEditItemAction(StrategyRuleEditActivity activity, IntRange listState, int index, Modifier modifier, float startPadding, float endPadding, long duration, long delay, long animationSpec, Function1 onClick, int ignored) {
      this.activity = activity;
      this.listState = listState;
      this.index = index;
      this.modifier = modifier;
      this.startPadding = startPadding;
      this.endPadding = endPadding;
      this.duration = duration;
      this.delay = delay;
      this.animationSpec = animationSpec;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The composer must be an o_2 and changed must be an Integer. The changed value is only
      // unboxed and never used.
      o_2 composerScope = (o_2)composer;
      ((Integer)changed).intValue();
      // The constant is the same on every call, so nothing from the caller's changed flags reaches
      // WheelPicker.
      int updatedFlags = b_2.r(100663297);
      this.activity.WheelPicker(this.listState, this.index, this.modifier, this.startPadding, this.endPadding, this.duration, this.delay, this.animationSpec, this.onClick, composerScope, updatedFlags);
      return b0_2.a;
   }
}
