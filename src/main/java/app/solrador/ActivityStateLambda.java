/*
 * Captures the arguments of one SiteBlockingActivity.RenderToggle call and replays that call when
 * invoked with a composer and an Integer, so the same inputs can be drawn again later.
 */
package app.solrador;

import app.support.AppUtils;
import com.briteto.parent.siteblocking.SiteBlockingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActivityStateLambda implements Function2 {
    public final SiteBlockingActivity activity;
    public final boolean expanded;
    public final boolean enabled;
    public final PageColors $this_run;
    public final kotlin.jvm.functions.Function1 toggle;
    public final int $changed;

    public ActivityStateLambda(SiteBlockingActivity siteBlockingActivity, boolean z, boolean z2, PageColors pageColors, kotlin.jvm.functions.Function1 toggle, int i) {
        this.activity = siteBlockingActivity;
        this.expanded = z;
        this.enabled = z2;
        this.$this_run = pageColors;
        this.toggle = toggle;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j1.o_2 composer = (j1.o_2) obj;
        ((Integer) obj2).intValue();
        AppUtils companion = SiteBlockingActivity.companion;
        // The stored $changed value is OR-ed with 1 and passed through j1.b_2.r before it reaches
        // RenderToggle. The Integer argument of invoke is unboxed but its value is not used, so it
        // must be a non-null Integer.
        int changed = j1.b_2.r(this.$changed | 1);
        this.activity.RenderToggle(this.expanded, this.enabled, this.$this_run, this.toggle, composer, changed);
        return Unit.INSTANCE;
    }
}
