/*
 * Feeds the results of HMS tasks back into HWProvider through one listener class that handles both
 * success and failure. Kind 0 sends an AAIDResult to HWProvider.d and failures to HWProvider.a.
 * Kind 1 sends an OdidResult to HWProvider.e and failures to HWProvider.c. Any other kind uses e
 * on success and a on failure.
 */
package app.oaid;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.support.api.opendevice.OdidResult;

public final class HwOaidListener implements OnSuccessListener, OnFailureListener {
    // Selects which HWProvider callback receives the result.
    public final int kind;
    public final HWProvider provider;

    public HwOaidListener(HWProvider provider, int i) {
        this.kind = i;
        this.provider = provider;
    }

    @Override
    public void onFailure(Exception e) {
        switch (this.kind) {
            case 1:
                HWProvider.c(this.provider, e);
                return;
            default:
                HWProvider.a(this.provider, e);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast must match the kind: under kind 0, a task that yields anything but an
        // AAIDResult throws ClassCastException here.
        switch (this.kind) {
            case 0:
                HWProvider.d(this.provider, (AAIDResult) obj);
                return;
            default:
                HWProvider.e(this.provider, (OdidResult) obj);
                return;
        }
    }
}
