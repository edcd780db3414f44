// Stand-in for Volley's VolleyLog (not served): formatted log lines under the tag "Volley".
package requestqueue;

import android.util.Log;

import java.util.Locale;

public final class RequestLog {
    public static final String TAG = "Volley";
    public static boolean enabled = Log.isLoggable(TAG, Log.VERBOSE);

    private RequestLog() {
    }

    public static void verbose(String format, Object... args) {
        if (enabled) Log.v(TAG, String.format(Locale.US, format, args));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }
}
