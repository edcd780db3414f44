/*
 * Click handler with two modes. Mode 0 handles the whitelist case and every other mode the
 * limited-apps case. In both, a tip toast is shown when selected is true; otherwise the whitelist
 * web page or the app picker is opened.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity;
import com.yiqicheng.parental.R;

import gk.b0_2;
import kotlin.jvm.functions.Function0;

public final class StrategyRuleListSelectAction implements Function0 {
   public final int mode;
   public final boolean selected;
   public final BaseStrategyRuleListActivity activity;

   /**
    * The parameter order is selected, activity, mode. selected is fixed at construction, so the
    * handler always acts on the value captured then.
    */
   public StrategyRuleListSelectAction(boolean selected, BaseStrategyRuleListActivity activity, int mode) {
      this.mode = mode;
      this.selected = selected;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      kotlin.Unit unit = b0_2.a;
      boolean selected = this.selected;
      BaseStrategyRuleListActivity activity = this.activity;
      switch(mode) {
      case 0:
         // When selected is true, only the toast is shown and the web page is not opened.
         if(selected) {
            com.drabelia.mkbase.utils.ToastUtils.show(R.string.strategy_harmony_set_whitelist_apps_tip);
         } else {
            activity.openWhitelistWeb();
         }
         break;
      default:
         if(selected) {
            com.drabelia.mkbase.utils.ToastUtils.show(R.string.strategy_harmony_select_limited_apps_tip);
         } else {
            activity.openAppPicker();
         }
      }

      return unit;
   }
}
