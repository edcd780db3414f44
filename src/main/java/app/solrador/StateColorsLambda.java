/*
 * Replays one of two SiteBlockingActivity render calls that take a rule group and page colors,
 * choosing the call by the type given at construction.
 */
package app.solrador;

import app.support.AppUtils;
import com.briteto.parent.siteblocking.SiteBlockingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateColorsLambda implements Function2 {
   public final int type;
   public final SiteBlockingActivity activity;
   public final SiteRuleItemHolder group;
   public final PageColors $this_run;

   /**
    * The changed argument is not kept, and both branches pass j1.b_2.r(1) rather than a caller's
    * value.
    */
   public StateColorsLambda(SiteBlockingActivity activity, SiteRuleItemHolder group, PageColors colors, int changed, int type) {
      this.type = type;
      this.activity = activity;
      this.group = group;
      this.$this_run = colors;
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      int type = this.type;
      Unit unit = Unit.INSTANCE;
      PageColors colors = this.$this_run;
      SiteRuleItemHolder group = this.group;
      SiteBlockingActivity activity = this.activity;
      j1.o_2 composer = (j1.o_2) var1;
      ((Integer) var2).intValue();
      AppUtils companion = SiteBlockingActivity.companion;
      // Type 0 draws the rule list, and any other type draws the explain card. The group is passed
      // through as given, since the constructor does not check it.
      switch (type) {
      case 0:
         activity.RenderSiteRuleList(group, colors, composer, j1.b_2.r(1));
         return unit;
      default:
         activity.RenderExplainCard(group, colors, composer, j1.b_2.r(1));
         return unit;
      }
   }
}
