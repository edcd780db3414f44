/*
 * Replays one of two SiteBlockingActivity render calls that take only page colors, picking the
 * call by the type given at construction.
 */
package app.solrador;

import app.support.AppUtils;
import com.briteto.parent.siteblocking.SiteBlockingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorsContentLambda implements Function2 {
   public final int type;
   public final SiteBlockingActivity activity;
   public final PageColors $this_run;
   public final int $changed;

   public ColorsContentLambda(SiteBlockingActivity activity, PageColors colors, int changed, int type) {
      this.type = type;
      this.activity = activity;
      this.$this_run = colors;
      this.$changed = changed;
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      int type = this.type;
      Unit unit = Unit.INSTANCE;
      int changed = this.$changed;
      PageColors colors = this.$this_run;
      SiteBlockingActivity activity = this.activity;
      // The first argument is cast to the composer. The second must be an Integer because it is
      // unboxed, but its value is discarded and the stored $changed is used instead.
      j1.o_2 composer = (j1.o_2) var1;
      ((Integer) var2).intValue();
      AppUtils companion = SiteBlockingActivity.companion;
      // Type 0 renders the load-failure view, and any other type, not just 1, falls to
      // RenderEmptyState.
      switch (type) {
      case 0:
         activity.RenderLoadFailed(colors, composer, j1.b_2.r(changed | 1));
         return unit;
      default:
         activity.RenderEmptyState(colors, composer, j1.b_2.r(changed | 1));
         return unit;
      }
   }
}
