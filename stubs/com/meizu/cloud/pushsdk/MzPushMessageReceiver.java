// Stand-in for Meizu push (not served): the receiver the push service talks to. No Meizu push service
// runs here, so nothing is ever registered and no message arrives; an intent that reaches the
// receiver anyway is logged and dropped.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushinternal.DebugLogger;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    /** Set once the SDK's debug log has been set up. */
    public static boolean bInitLog = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!bInitLog) {
            bInitLog = true;
            DebugLogger.init(context);
        }
        onHandleIntent(context, intent);
    }

    public void onHandleIntent(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        DebugLogger.i("MzPushMessageReceiver", "push service not available, ignoring " + action);
    }
}
