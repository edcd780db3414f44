/*
 * Handles both click actions of the bind-child-device screen, chosen by kind. Kind 0 finishes the
 * activity. Any other value opens MKWebViewActivity on the help URL for the
 * "activate-bind-child-device" key, with the shared MkWebBridge instance and a SwitchLambda(19).
 */
package app.binddevice;

import android.view.View;

import com.briteto.parent.binddevice.BindChildDeviceActivity;
import com.drabelia.mkwebview.MKWebViewActivity;

import app.bootstrap.AppUrls;
import app.bootstrap.MkWebBridge;
import app.support.AppUtils;

import app.serial.SwitchLambda;

public final class BindDeviceClickListener implements View.OnClickListener {
    public final int kind;
    public final BindChildDeviceActivity activity;

    /**
     * kind is not range-checked, so every value other than 0 takes the help-page branch.
     */
    public BindDeviceClickListener(BindChildDeviceActivity bindChildDeviceActivity, int i) {
        this.kind = i;
        this.activity = bindChildDeviceActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BindChildDeviceActivity.Companion appUtils = BindChildDeviceActivity.Companion;
                this.activity.finish();
                return;
            default:
                BindChildDeviceActivity.Companion appUtils2 = BindChildDeviceActivity.Companion;
                MKWebViewActivity.Companion.start(this.activity, AppUrls.getHelpUrl("activate-bind-child-device"), MkWebBridge.instance, new SwitchLambda(19));
                return;
        }
    }
}
