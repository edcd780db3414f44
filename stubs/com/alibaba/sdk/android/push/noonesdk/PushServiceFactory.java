// Stand-in for Aliyun EMAS push (not served): no push server is reachable here. register() answers
// success with a device id made and kept on this device (so the app can bind it to its own server),
// but no message ever arrives from outside; a test can hand messages to the app's MessageReceiver.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {
    private static final String PREFS = "emas_push_standin";
    private static final String KEY_DEVICE_ID = "device_id";
    private static volatile Context appContext;
    private static volatile String deviceId;

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            if (context != null && appContext == null) init(context);
            final String id = ensureDeviceId();
            if (callback == null) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (id == null) {
                    callback.onFailed("-1", "push service not initialised");
                } else {
                    callback.onSuccess(id);
                }
            });
        }

        @Override
        public String getDeviceId() {
            String id = ensureDeviceId();
            return id == null ? "" : id;
        }
    };

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static synchronized String ensureDeviceId() {
        if (deviceId != null) return deviceId;
        Context ctx = appContext;
        if (ctx == null) return null;
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        deviceId = id;
        return id;
    }
}
