/*
 * Serves as a replayable composable body in three forms chosen by type: 0 and 1 re-run
 * RenderEnabledStatus or RenderEnabledSwitch on an activity with colors, and 2 emits a code-submit
 * button. The target and $this_run fields are typed Object because what they hold depends on the
 * form: activity and colors for 0 and 1, click handler and code string for 2.
 */
package app.solrador;

import app.valvano.BindCodeContent;
import app.support.AppUtils;
import app.ui.f3_2;
import com.briteto.parent.siteblocking.SiteBlockingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
   public final int type;
   public final Object target;
   public final boolean expanded;
   public final Object $this_run;

   /**
    * The changed argument is not stored, and cases 0 and 1 always pass j1.b_2.r(1) instead.
    */
   public ContentLambda(SiteBlockingActivity activity, boolean expanded, PageColors colors, int changed, int type) {
      this.type = type;
      this.target = activity;
      this.expanded = expanded;
      this.$this_run = colors;
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      int type = this.type;
      Unit unit = Unit.INSTANCE;
      boolean expanded = this.expanded;
      Object thisRun = this.$this_run;
      Object target = this.target;
      switch (type) {
      case 0: {
         SiteBlockingActivity activity = (SiteBlockingActivity) target;
         PageColors colors = (PageColors) thisRun;
         j1.o_2 composer = (j1.o_2) var1;
         ((Integer) var2).intValue();
         AppUtils companion = SiteBlockingActivity.companion;
         activity.RenderEnabledStatus(expanded, colors, composer, j1.b_2.r(1));
         return unit;
      }
      case 1: {
         SiteBlockingActivity activity = (SiteBlockingActivity) target;
         PageColors colors = (PageColors) thisRun;
         j1.o_2 composer = (j1.o_2) var1;
         ((Integer) var2).intValue();
         AppUtils companion = SiteBlockingActivity.companion;
         activity.RenderEnabledSwitch(expanded, colors, composer, j1.b_2.r(1));
         return unit;
      }
      default: {
         // Only the three-argument constructor puts a Function0 and a String in these fields.
         // Reaching this branch through the other constructor with a type above 1 makes these
         // casts throw ClassCastException.
         Function0 onClick = (Function0) target;
         String code = (String) thisRun;
         j1.o_2 composer = (j1.o_2) var1;
         int changed = (Integer) var2;
         boolean parametersChanged = (changed & 3) != 2;
         int flags = changed & 1;
         j1.s_2 composerImpl = (j1.s_2) composer;
         // When N returns false the button is not emitted and Q is called instead. The expanded
         // flag also disables the button: code "123456" with expanded true gives false.
         if (composerImpl.N(flags, parametersChanged)) {
            // the button is only enabled for a complete six-character code
            f3_2.i(onClick, null, code.length() == 6 && !expanded, null, null, null,
                    r1.g_2.d(-598399747, new BindCodeContent(expanded, code), composerImpl), composerImpl, 805306368, 506);
         } else {
            composerImpl.Q();
         }
         return unit;
      }
      }
   }

   public ContentLambda(String code, boolean expanded, Function0 onClick) {
      this.type = 2;
      this.target = onClick;
      this.$this_run = code;
      this.expanded = expanded;
   }
}
