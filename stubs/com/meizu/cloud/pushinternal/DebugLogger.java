// Stand-in for Meizu push (not served): the SDK's debug log, written to logcat.
package com.meizu.cloud.pushinternal;

import android.content.Context;
import android.util.Log;

public final class DebugLogger {
    private static volatile boolean initialized;

    private DebugLogger() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
