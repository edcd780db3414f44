// Stand-in for JCore (not served): whether the user allowed the SDK to collect data; kept as set.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private static volatile boolean auth;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean enabled) {
        auth = enabled;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
