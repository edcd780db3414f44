/*
 * Zero-argument actions that hide the bind screen's dialog by setting the activity's dialogVisible
 * state to false. Kind 0 then also calls MembershipUtils.start with the VIP card URL built by
 * AppUrls. Kind 1 and every other value only hide the dialog.
 */
package app.binddevice;

import com.briteto.parent.binddevice.BindChildDeviceActivity;
import com.briteto.parent.membership.GoogleMembershipActivity;

import app.membership.MembershipUtils;
import app.bootstrap.AppUrls;
import app.support.AppUtils;

import gk.b0_2;

import androidx.compose.runtime.MutableState;

public final class BindDeviceResetLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final BindChildDeviceActivity activity;

    /**
     * kind is not validated, so values other than 0 and 1 behave like 1.
     */
    public BindDeviceResetLambda(BindChildDeviceActivity bindChildDeviceActivity, int i) {
        this.kind = i;
        this.activity = bindChildDeviceActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BindChildDeviceActivity.Companion appUtils = BindChildDeviceActivity.Companion;
                ((MutableState) this.activity.dialogVisible).setValue(Boolean.FALSE);
                // This runs after the state change, so the dialog is already hidden even if
                // starting the membership page throws.
                MembershipUtils.start(this.activity, AppUrls.getVipCardUrlWithParams());
                return b0_2.a;
            case 1:
                BindChildDeviceActivity.Companion appUtils2 = BindChildDeviceActivity.Companion;
                ((MutableState) this.activity.dialogVisible).setValue(Boolean.FALSE);
                return b0_2.a;
            default:
                BindChildDeviceActivity.Companion appUtils3 = BindChildDeviceActivity.Companion;
                ((MutableState) this.activity.dialogVisible).setValue(Boolean.FALSE);
                return b0_2.a;
        }
    }
}
