/*
 * Click handler whose mode picks one of four edits on the rule-edit activity, with position as the
 * argument. Mode 0 sets the rule type, 1 sets the time range being edited, 2 removes from the
 * usable time ranges, and any other mode xors position into the week days.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

import gk.b0_2;
import kotlin.jvm.functions.Function0;

public final class StrategyRuleEditAction implements Function0 {
   public final int mode;
   public final int position;
   public final StrategyRuleEditActivity activity;

   public StrategyRuleEditAction(StrategyRuleEditActivity activity, int position, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.position = position;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      kotlin.Unit unit = b0_2.a;
      int position = this.position;
      StrategyRuleEditActivity activity = this.activity;
      switch(mode) {
      case 0:
         // For HarmonyOS rules, positions 0 and 1 only show a toast; the rule type, limit mode and
         // tag name are all left unchanged.
         if(activity.isHarmonyOsRule() && position >= 0 && position < 2) {
            ToastUtils.show(activity.getString(R.string.strategy_harmony_duration_unsupported));
         } else {
            activity.setRuleType(position);
            // Position 3 sets only the rule type. Every other position also becomes the limit-mode
            // selection.
            if(position != 3) {
               activity.setLimitModeSelection(position);
            }

            // Called only after the setters in this branch, as it is after setWeekDay below; mode
            // 2 never calls it.
            activity.syncTagName();
         }
         break;
      case 1:
         Integer index = position;
         activity.setEditingTimeRangeIndex(index);
         break;
      case 2:
         activity.getUsableTimeRanges().remove(position);
         break;
      default:
         // Toggles the day bit; at least one day has to stay selected
         int weekDays = activity.getWeekDay() ^ position;
         // Example: weekDay 3 with position 2 gives 1, which is stored. weekDay 2 with position 2
         // gives 0, so nothing is stored and syncTagName is skipped. A result with the sign bit
         // set is rejected the same way.
         if(weekDays > 0) {
            activity.setWeekDay(weekDays);
            activity.syncTagName();
         }
      }

      return unit;
   }
}
