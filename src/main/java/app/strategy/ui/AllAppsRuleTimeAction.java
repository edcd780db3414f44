/*
 * Function2 callback that, when called with a composer and an Integer of changed flags, calls the
 * activity's StatusText again with the tag id and time pair captured at construction.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.AllAppsActivity;

import gk.b0_2;
import j1.b_2;
import j1.o_2;
import kotlin.jvm.functions.Function2;

public final class AllAppsRuleTimeAction implements Function2 {
   public final String tagId;
   public final long startTime;
   public final long endTime;
   public final int flags;
   public final AllAppsActivity activity;

   public AllAppsRuleTimeAction(AllAppsActivity activity, String tagId, long startTime, long endTime, int flags) {
      this.activity = activity;
      this.tagId = tagId;
      this.startTime = startTime;
      this.endTime = endTime;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The composer must be an o_2 and changed must be an Integer, or the casts throw
      // ClassCastException; the unboxed value is not used.
      o_2 composerScope = (o_2)composer;
      ((Integer)changed).intValue();
      // Bit 0 is forced on before b_2.r, so stored flags of 6 become 7.
      int updatedFlags = b_2.r(this.flags | 1);
      this.activity.StatusText(this.tagId, this.startTime, this.endTime, composerScope, updatedFlags);
      return b0_2.a;
   }
}
