/*
 * Adapts three BindChildDeviceActivity rendering methods to the two-argument Function2 interface,
 * so each can be called again later with the route text and colors captured at construction. The
 * kind field picks the target: 0 calls labelRow, 1 calls sectionTitle, and any other value calls
 * actionButton. Every branch passes the stored bits, with the low bit set, through j1.b_2.r and
 * returns b0_2.a.
 */
package app.binddevice;

import com.briteto.parent.binddevice.BindChildDeviceActivity;

import app.support.AppUtils;

import gk.b0_2;

public final class BindDeviceActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BindChildDeviceActivity activity;
    public final PageColors colors;
    public final int bits;
    public final String route;

    /**
     * kind comes last here, so the caller chooses the branch.
     */
    public BindDeviceActionLambda(BindChildDeviceActivity bindChildDeviceActivity, String str, PageColors pageColors, int i, int i2) {
        this.kind = i2;
        this.activity = bindChildDeviceActivity;
        this.route = str;
        this.colors = pageColors;
        this.bits = i;
    }

    /**
     * This overload always builds the sectionTitle branch, because kind is fixed at 1.
     */
    public BindDeviceActionLambda(BindChildDeviceActivity bindChildDeviceActivity, PageColors pageColors, String str, int i) {
        this.kind = 1;
        this.activity = bindChildDeviceActivity;
        this.colors = pageColors;
        this.route = str;
        this.bits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The first argument must be a j1.o_2 or this cast throws. obj2 is unboxed below
                // only for the cast, and its value is discarded.
                j1.o_2 composeScope = (j1.o_2) obj;
                ((Number) obj2).intValue();
                BindChildDeviceActivity.Companion appUtils = BindChildDeviceActivity.Companion;
                int i = this.bits;
                // The flags are derived rather than raw: stored bits 4 become 4 | 1 = 5 before
                // reaching j1.b_2.r.
                this.activity.labelRow(j1.b_2.r(i | 1), composeScope, this.route, this.colors);
                return b0_2.a;
            case 1:
                // This branch never reads obj2, so any value, even null, is accepted.
                j1.o_2 composeScope2 = (j1.o_2) obj;
                BindChildDeviceActivity.Companion appUtils2 = BindChildDeviceActivity.Companion;
                int i2 = this.bits;
                this.activity.sectionTitle(j1.b_2.r(i2 | 1), composeScope2, this.route, this.colors);
                return b0_2.a;
            default:
                j1.o_2 composeScope3 = (j1.o_2) obj;
                ((Number) obj2).intValue();
                BindChildDeviceActivity.Companion appUtils3 = BindChildDeviceActivity.Companion;
                int i3 = this.bits;
                this.activity.actionButton(j1.b_2.r(i3 | 1), composeScope3, this.route, this.colors);
                return b0_2.a;
        }
    }
}
