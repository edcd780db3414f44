/*
 * Composable lambda that re-invokes one row-level UI method of AllAppsActivity for a captured
 * ManagedApp and AllAppsColors. Kind 0 calls AppRow and any other kind calls AppStatusSummary.
 * Both pass j1.b_2.r(1) as flags, whatever the incoming Int.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.AllAppsActivity;

public final class AllAppsSelectionContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final AllAppsActivity activity;
    public final ManagedApp selection;
    public final AllAppsColors callback;

    /**
     * Only the last int is kept, as kind; the app and colors are captured as given.
     */
    public AllAppsSelectionContent(AllAppsActivity allAppsActivity, ManagedApp managedApp, AllAppsColors colors, int i2, int i3) {
        this.kind = i3;
        this.activity = allAppsActivity;
        this.selection = managedApp;
        this.callback = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        kotlin.Unit unit = gk.b0_2.a;
        AllAppsColors colors = this.callback;
        ManagedApp managedApp = this.selection;
        AllAppsActivity allAppsActivity = this.activity;
        switch (i2) {
            case 0:
                j1.o_2 composeScope = (j1.o_2) obj;
                ((Integer) obj2).getClass();
                AllAppsActivity.Companion activityHelper = AllAppsActivity.Companion;
                // The second argument must be an Integer; a null or any other type throws before
                // AppRow runs.
                allAppsActivity.AppRow(managedApp, colors, composeScope, j1.b_2.r(1));
                return unit;
            default:
                j1.o_2 composeScope2 = (j1.o_2) obj;
                ((Integer) obj2).getClass();
                AllAppsActivity.Companion activityHelper2 = AllAppsActivity.Companion;
                allAppsActivity.AppStatusSummary(managedApp, colors, composeScope2, j1.b_2.r(1));
                return unit;
        }
    }
}
