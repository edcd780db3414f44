/*
 * Supplies the composable bodies of the bind-child-device screen through one Function2 that
 * switches on kind. Kind 0 and the default branch both show a dialog via f3_2.i, passing a cached
 * BindDeviceResetLambda plus a BindDeviceDialogContent wrapped by r1.g_2.d. Kind 0 pairs reset
 * kind 1, which only hides the dialog, with content 1. The default pairs reset kind 0, which also
 * opens the membership page, with content 0. Kinds 1 and 2 both call screenContent, differing in
 * the composer type and the first argument.
 */
package app.binddevice;

import com.briteto.parent.binddevice.BindChildDeviceActivity;

import app.support.AppUtils;

import app.ui.f3_2;

import gk.b0_2;

public final class BindDeviceContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BindChildDeviceActivity activity;

    /**
     * The int is ignored; this overload always yields kind 2, the branch that calls screenContent
     * without the composer.N check.
     */
    public BindDeviceContentLambda(BindChildDeviceActivity bindChildDeviceActivity, int i) {
        this.kind = 2;
        this.activity = bindChildDeviceActivity;
    }

    /**
     * The byte only tells this overload apart from the one above; here the int becomes kind.
     */
    public BindDeviceContentLambda(BindChildDeviceActivity bindChildDeviceActivity, int i, byte b) {
        this.kind = i;
        this.activity = bindChildDeviceActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // This value is compared by reference with what composer.K returns. A match forces a new
        // action to be built and passed to composer.f0.
        Object empty = j1.n_2.a;
        BindChildDeviceActivity bindChildDeviceActivity = this.activity;
        switch (this.kind) {
            case 0: {
                j1.s_2 composer = (j1.s_2) obj;
                int changed = (Integer) obj2;
                BindChildDeviceActivity.Companion appUtils = BindChildDeviceActivity.Companion;
                // Worked case: changed = 2 gives N(0, false), and changed = 3 gives N(1, true).
                // When N returns false, only composer.Q runs.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    boolean instanceChanged = composer.h(bindChildDeviceActivity);
                    Object onDismiss = composer.K();
                    // The lambda is rebuilt only when composer.h is true for the activity or K
                    // returned the marker. Otherwise the stored instance is reused.
                    if (instanceChanged || onDismiss == empty) {
                        onDismiss = new BindDeviceResetLambda(bindChildDeviceActivity, 1);
                        composer.f0(onDismiss);
                    }
                    // The numeric key given to r1.g_2.d differs from the one in the default
                    // branch, and so does the dialog content kind.
                    f3_2.i((kotlin.jvm.functions.Function0) onDismiss, null, false, null, null, null,
                            r1.g_2.d(989880368, new BindDeviceDialogContent(bindChildDeviceActivity, 1), composer), composer,
                            805306368, 510);
                } else {
                    composer.Q();
                }
                return b0_2.a;
            }
            case 1: {
                j1.s_2 composer = (j1.s_2) obj;
                int changed = (Integer) obj2;
                BindChildDeviceActivity.Companion appUtils = BindChildDeviceActivity.Companion;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    // Passes 0 as the first argument, whereas kind 2 passes j1.b_2.r(1).
                    bindChildDeviceActivity.screenContent(0, composer);
                } else {
                    composer.Q();
                }
                return b0_2.a;
            }
            case 2: {
                // This branch casts to j1.o_2 instead of j1.s_2 and never reads obj2.
                j1.o_2 composer = (j1.o_2) obj;
                BindChildDeviceActivity.Companion appUtils = BindChildDeviceActivity.Companion;
                bindChildDeviceActivity.screenContent(j1.b_2.r(1), composer);
                return b0_2.a;
            }
            default: {
                j1.s_2 composer = (j1.s_2) obj;
                int changed = (Integer) obj2;
                BindChildDeviceActivity.Companion appUtils = BindChildDeviceActivity.Companion;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    boolean instanceChanged = composer.h(bindChildDeviceActivity);
                    Object onDismiss = composer.K();
                    if (instanceChanged || onDismiss == empty) {
                        // Reset kind 0 hides the dialog and then starts the membership page, so
                        // this action leaves the screen.
                        onDismiss = new BindDeviceResetLambda(bindChildDeviceActivity, 0);
                        composer.f0(onDismiss);
                    }
                    f3_2.i((kotlin.jvm.functions.Function0) onDismiss, null, false, null, null, null,
                            r1.g_2.d(-941245266, new BindDeviceDialogContent(bindChildDeviceActivity, 0), composer), composer,
                            805306368, 510);
                } else {
                    composer.Q();
                }
                return b0_2.a;
            }
        }
    }
}
