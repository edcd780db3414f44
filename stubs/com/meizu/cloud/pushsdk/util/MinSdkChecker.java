// Stand-in for Meizu push (not served): platform checks before building custom notification views.
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public final class MinSdkChecker {
    private MinSdkChecker() {
    }

    /** Custom big notification views need API 16 (Jelly Bean). */
    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
