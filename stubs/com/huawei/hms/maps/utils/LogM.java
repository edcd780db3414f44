// Stand-in for Huawei HMS Map Kit (not served): the SDK's log helper, writing to android.util.Log.
// The boolean argument (whether the message may hold private data) is accepted and ignored.
package com.huawei.hms.maps.utils;

import android.util.Log;

public final class LogM {
    private LogM() {
    }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, boolean isPrivate) { d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg, boolean isPrivate) { i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, boolean isPrivate) { w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, boolean isPrivate) { e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
