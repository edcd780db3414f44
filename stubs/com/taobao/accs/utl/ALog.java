// Stand-in for Aliyun ACCS (not served): the SDK's log helper; formats the message with any extra
// arguments appended and writes it to android.util.Log.
package com.taobao.accs.utl;

import android.util.Log;

public final class ALog {
    private ALog() {
    }

    private static String format(String msg, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (args != null) {
            for (int i = 0; i + 1 < args.length; i += 2) {
                sb.append(' ').append(args[i]).append(':').append(args[i + 1]);
            }
        }
        return sb.toString();
    }

    public static void d(String tag, String msg, Object... args) { Log.d(tag, format(msg, args)); }
    public static void i(String tag, String msg, Object... args) { Log.i(tag, format(msg, args)); }
    public static void w(String tag, String msg, Object... args) { Log.w(tag, format(msg, args)); }
    public static void e(String tag, String msg, Object... args) { Log.e(tag, format(msg, args)); }
    public static void e(String tag, String msg, Throwable t, Object... args) { Log.e(tag, format(msg, args), t); }
}
