package app.binddevice;

import com.briteto.parent.binddevice.BindChildDeviceActivity;
import com.briteto.parent.membership.GoogleMembershipActivity;

import app.membership.MembershipUtils;
import app.bootstrap.AppUrls;
import app.support.AppUtils;

import gk.b0_2;

import j1.n2_2;

public final class BindDeviceResetLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final BindChildDeviceActivity activity;

    public BindDeviceResetLambda(BindChildDeviceActivity bindChildDeviceActivity, int i) {
        this.kind = i;
        this.activity = bindChildDeviceActivity;
    }

    @Override
    public final Object invoke() {
        // Every kind first sets dialogVisible to false. Kinds 1 and default do nothing more.
        switch (this.kind) {
            case 0:
                AppUtils appUtils = BindChildDeviceActivity.Companion;
                ((n2_2) this.activity.dialogVisible).setValue(Boolean.FALSE);
                // Opened after hiding the dialog, so the dialog is already hidden when the
                // membership page starts.
                MembershipUtils.start(this.activity, AppUrls.getVipCardUrlWithParams());
                return b0_2.a;
            case 1:
                AppUtils appUtils2 = BindChildDeviceActivity.Companion;
                ((n2_2) this.activity.dialogVisible).setValue(Boolean.FALSE);
                return b0_2.a;
            default:
                AppUtils appUtils3 = BindChildDeviceActivity.Companion;
                ((n2_2) this.activity.dialogVisible).setValue(Boolean.FALSE);
                return b0_2.a;
        }
    }
}
