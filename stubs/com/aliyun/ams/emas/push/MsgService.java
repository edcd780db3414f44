// Stand-in for Aliyun EMAS push (not served): the service that notification clicks and deletions
// are sent to. Without the push SDK there is nothing to report them to, so it stops at once.
package com.aliyun.ams.emas.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MsgService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
