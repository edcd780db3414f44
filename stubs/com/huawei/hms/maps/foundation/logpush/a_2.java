// Stand-in for an R8-merged Runnable (not served; the name sits in a Huawei map package but the caller
// is the Facebook SDK's app-events logger): kind 16 is the daily task that refreshes the app's
// Facebook settings from the server (FetchedAppSettingsManager.queryAppSettings(appId, true)); it does
// nothing while the Facebook SDK is not initialised.
package com.huawei.hms.maps.foundation.logpush;

import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.internal.FetchedAppSettingsManager;

public final class a_2 implements Runnable {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 16) {
            throw new IllegalStateException("Unknown task kind " + kind);
        }
        try {
            if (!FacebookSdk.isInitialized()) return;
            String applicationId = FacebookSdk.getApplicationId();
            if (applicationId == null || applicationId.isEmpty()) return;
            FetchedAppSettingsManager.queryAppSettings(applicationId, true);
        } catch (RuntimeException e) {
            Log.w("AppEvents", "Refreshing app settings failed", e);
        }
    }
}
