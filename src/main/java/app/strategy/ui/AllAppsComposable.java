/*
 * Two-argument composable lambda for the all-apps screen, taking a composer and an Int of flags.
 * Kind 0 emits a button whose click callback is an AllAppsAction of kind 9, which hides the limit
 * notice, and whose content is an AllAppsButtonLambda of kind 4. Any other kind renders the
 * activity's Content for the current resume count.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.AllAppsActivity;

public final class AllAppsComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final AllAppsActivity activity;

    public AllAppsComposable(AllAppsActivity allAppsActivity, int i2) {
        this.kind = i2;
        this.activity = allAppsActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        kotlin.Unit unit = gk.b0_2.a;
        boolean z = false;
        AllAppsActivity allAppsActivity = this.activity;
        switch (i2) {
            case 0:
                j1.o_2 composeScope = (j1.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                AllAppsActivity.Companion activityHelper = AllAppsActivity.Companion;
                // The body runs only if composer.N returns true for the low bit and this test. For
                // example, flags 2 give false and flags 3 give true; a rejected call goes to
                // composer.Q instead.
                boolean shouldCompose = (intValue & 3) != 2 ? true : z;
                int composeFlag = intValue & 1;
                j1.s_2 composer = (j1.s_2) composeScope;
                if (composer.N(composeFlag, shouldCompose)) {
                    boolean activityChanged = composer.h(allAppsActivity);
                    Object remembered = composer.K();
                    // Reuse the remembered callback unless the activity changed
                    if (activityChanged || remembered == j1.n_2.a) {
                        // Stored with f0 so that later passes skipping this branch get the same
                        // kind-9 callback back from K.
                        remembered = new AllAppsAction(allAppsActivity, 9);
                        composer.f0(remembered);
                    }
                    app.ui.f3_2.i((kotlin.jvm.functions.Function0) remembered, null, false, null, null, null, r1.g_2.d(-528021462, new AllAppsButtonLambda(allAppsActivity, 4), composer), composer, 805306368, 510);
                } else {
                    composer.Q();
                }
                break;
            default:
                j1.o_2 composeScope2 = (j1.o_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                AllAppsActivity.Companion activityHelper2 = AllAppsActivity.Companion;
                boolean shouldCompose2 = (intValue2 & 3) != 2;
                int composeFlag2 = 1 & intValue2;
                j1.s_2 composer2 = (j1.s_2) composeScope2;
                if (composer2.N(composeFlag2, shouldCompose2)) {
                    // The resume count is passed as an argument, so each change to it reaches
                    // Content as new input.
                    allAppsActivity.Content(allAppsActivity.getResumeCount(), 0, composer2);
                } else {
                    composer2.Q();
                }
                break;
        }
        return unit;
    }
}
