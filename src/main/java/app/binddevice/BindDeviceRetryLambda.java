/*
 * Re-invokable Function2 wrappers around two section renderers of BindChildDeviceActivity. Kind 0
 * calls footerSection, and any other kind calls headerSection. Each passes the captured
 * PageColors, the j1.o_2 cast from the first argument, and the stored bits with the low bit forced
 * on through j1.b_2.r.
 */
package app.binddevice;

import com.briteto.parent.binddevice.BindChildDeviceActivity;

import app.support.AppUtils;

import gk.b0_2;

public final class BindDeviceRetryLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final PageColors colors;
    public final BindChildDeviceActivity activity;
    public final int bits;

    /**
     * bits comes before kind in this parameter list, so swapping the two ints silently selects the
     * wrong section.
     */
    public BindDeviceRetryLambda(BindChildDeviceActivity bindChildDeviceActivity, PageColors pageColors, int i, int i2) {
        this.kind = i2;
        this.activity = bindChildDeviceActivity;
        this.colors = pageColors;
        this.bits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                j1.o_2 composeScope = (j1.o_2) obj;
                ((Number) obj2).intValue();
                BindChildDeviceActivity.Companion appUtils = BindChildDeviceActivity.Companion;
                int i = this.bits;
                // The argument order differs from BindDeviceActionLambda: colors comes first and
                // the derived flags come last.
                this.activity.footerSection(this.colors, composeScope, j1.b_2.r(i | 1));
                return b0_2.a;
            default:
                j1.o_2 composeScope2 = (j1.o_2) obj;
                ((Number) obj2).intValue();
                BindChildDeviceActivity.Companion appUtils2 = BindChildDeviceActivity.Companion;
                int i2 = this.bits;
                this.activity.headerSection(this.colors, composeScope2, j1.b_2.r(i2 | 1));
                return b0_2.a;
        }
    }
}
