/*
 * Composable callback with two modes: mode 0 draws a DayChip for key and index, and every other
 * mode draws a SubSectionTitle for key.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;

import gk.b0_2;
import j1.b_2;
import j1.o_2;
import kotlin.jvm.functions.Function2;

public final class StrategyRuleEditPromptAction implements Function2 {
   public final int mode;
   public final String key;
   public final int index;
   public final StrategyRuleEditActivity activity;

   /**
    * The three-argument form builds mode 1 (SubSectionTitle) and the four-argument form builds
    * mode 0 (DayChip). The fourth int is not stored; it only selects the constructor.
    */
   public StrategyRuleEditPromptAction(StrategyRuleEditActivity activity, String key, int index) {
      this.mode = 1;
      this.activity = activity;
      this.key = key;
      this.index = index;
   }

   public StrategyRuleEditPromptAction(StrategyRuleEditActivity activity, String key, int index, int ignored) {
      this.mode = 0;
      this.activity = activity;
      this.key = key;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int mode = this.mode;
      kotlin.Unit unit = b0_2.a;
      int index = this.index;
      String key = this.key;
      StrategyRuleEditActivity activity = this.activity;
      o_2 composerScope = (o_2)composer;
      Integer changedFlags = (Integer)changed;
      switch(mode) {
      case 0:
         changedFlags.intValue();
         // DayChip gets index as data, plus the fixed flags value b_2.r(49).
         activity.DayChip(key, index, composerScope, b_2.r(49));
         break;
      default:
         changedFlags.intValue();
         // Here index is not data. It is ORed with 1 and used as flags, so an index of 6 becomes
         // b_2.r(7).
         activity.SubSectionTitle(key, composerScope, b_2.r(index | 1));
      }

      return unit;
   }
}
