/*
 * Composable lambda that re-invokes AllAppsActivity.AppIcon with the app, colors and scale
 * captured at construction, passing the stored flags with the low bit set through j1.b_2.r.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.AllAppsActivity;

public final class AllAppsFloatContent implements kotlin.jvm.functions.Function2 {
    public final AllAppsActivity activity;
    public final ManagedApp selection;
    public final AllAppsColors callback;
    public final float scale;
    public final int flags;

    public AllAppsFloatContent(AllAppsActivity allAppsActivity, ManagedApp managedApp, AllAppsColors colors, float f4, int i2) {
        this.activity = allAppsActivity;
        this.selection = managedApp;
        this.callback = colors;
        this.scale = f4;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j1.o_2 composeScope = (j1.o_2) obj;
        ((Integer) obj2).getClass();
        AllAppsActivity.Companion activityHelper = AllAppsActivity.Companion;
        // For example, stored flags 6 become 7 before r. The Int argument is only type-checked and
        // otherwise ignored.
        int r = j1.b_2.r(this.flags | 1);
        this.activity.AppIcon(this.selection, this.callback, this.scale, composeScope, r);
        return gk.b0_2.a;
    }
}
