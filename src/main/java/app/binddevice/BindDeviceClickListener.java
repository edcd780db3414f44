package app.binddevice;

import android.view.View;

import com.briteto.parent.binddevice.BindChildDeviceActivity;
import com.drabelia.mkwebview.MKWebViewActivity;

import app.bootstrap.AppUrls;
import app.bootstrap.MkWebBridge;
import app.support.AppUtils;

import z.j1_2;

public final class BindDeviceClickListener implements View.OnClickListener {
    public final int kind;
    public final BindChildDeviceActivity activity;

    public BindDeviceClickListener(BindChildDeviceActivity bindChildDeviceActivity, int i) {
        this.kind = i;
        this.activity = bindChildDeviceActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 only closes the activity. Any other kind stays open and shows the
        // bind-child-device help page in a web view.
        switch (this.kind) {
            case 0:
                AppUtils appUtils = BindChildDeviceActivity.Companion;
                this.activity.finish();
                return;
            default:
                AppUtils appUtils2 = BindChildDeviceActivity.Companion;
                MKWebViewActivity.Companion.start(this.activity, AppUrls.getHelpUrl("activate-bind-child-device"), MkWebBridge.instance, new j1_2(5));
                return;
        }
    }
}
