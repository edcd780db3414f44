// Stand-in for Huawei HMS Map Kit (not served): SDK start-up. Nothing is loaded; the context and
// API key are only kept.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {
    private static volatile Context appContext;
    private static volatile String apiKey;

    private MapsInitializer() {
    }

    /** Returns 0 (success), as the real call does once its context is set. */
    public static synchronized int initialize(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return 0;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
