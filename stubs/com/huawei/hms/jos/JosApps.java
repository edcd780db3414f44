// Stand-in for Huawei HMS JOS (not served): AppGallery cannot be reached here, so an update check
// answers on the main thread with status CONNECT_ERROR.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

public final class JosApps {
    private JosApps() {
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient() {
            private CheckUpdateCallBack pending;

            @Override
            public void checkAppUpdate(Context ctx, CheckUpdateCallBack callBack) {
                pending = callBack;
                new Handler(Looper.getMainLooper()).post(() -> {
                    CheckUpdateCallBack cb = pending;
                    if (cb == null) return;
                    Intent result = new Intent();
                    result.putExtra(UpdateKey.STATUS, UpdateKey.CONNECT_ERROR);
                    result.putExtra(UpdateKey.FAIL_CODE, -1);
                    cb.onUpdateInfo(result);
                });
            }

            @Override
            public void releaseCallBack() {
                pending = null;
            }
        };
    }
}
