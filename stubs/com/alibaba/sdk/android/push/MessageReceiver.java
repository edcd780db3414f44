// Stand-in for Aliyun EMAS push (not served): the receiver base the app extends. No push server
// sends anything here; a broadcast made with the build*Intent helpers (or the static deliver*
// helpers, which a test can call directly) is handed to the subclass's callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_TYPE = "push_event";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_OPENED = "opened";
    public static final String TYPE_REMOVED = "removed";
    public static final String TYPE_NO_ACTION = "clicked_no_action";

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String type = intent.getStringExtra(EXTRA_TYPE);
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        if (TYPE_MESSAGE.equals(type)) {
            onMessage(context, new CPushMessage(intent.getStringExtra("msgId"), intent.getStringExtra("appId"),
                    title, intent.getStringExtra("content"), intent.getStringExtra("traceInfo")));
        } else if (TYPE_NOTIFICATION.equals(type)) {
            onNotification(context, title, summary, toMap(extra));
        } else if (TYPE_OPENED.equals(type)) {
            onNotificationOpened(context, title, summary, extra);
        } else if (TYPE_REMOVED.equals(type)) {
            onNotificationRemoved(context, intent.getStringExtra("msgId"));
        } else if (TYPE_NO_ACTION.equals(type)) {
            onNotificationClickedWithNoAction(context, title, summary, extra);
        }
    }

    public static Intent buildMessageIntent(String messageId, String title, String content) {
        return new Intent().putExtra(EXTRA_TYPE, TYPE_MESSAGE).putExtra("msgId", messageId)
                .putExtra("title", title).putExtra("content", content);
    }

    public static Intent buildNotificationIntent(String title, String summary, Map<String, String> extraMap) {
        return new Intent().putExtra(EXTRA_TYPE, TYPE_NOTIFICATION).putExtra("title", title)
                .putExtra("summary", summary)
                .putExtra("extraMap", extraMap == null ? null : new JSONObject(extraMap).toString());
    }

    public static void deliverMessage(MessageReceiver receiver, Context context, CPushMessage message) {
        receiver.onMessage(context, message);
    }

    public static void deliverNotification(MessageReceiver receiver, Context context, String title,
                                           String summary, Map<String, String> extraMap) {
        receiver.onNotification(context, title, summary, extraMap);
    }

    public static void deliverNotificationOpened(MessageReceiver receiver, Context context, String title,
                                                 String summary, String extraMap) {
        receiver.onNotificationOpened(context, title, summary, extraMap);
    }

    public static void deliverNotificationRemoved(MessageReceiver receiver, Context context, String messageId) {
        receiver.onNotificationRemoved(context, messageId);
    }

    public static void deliverNotificationReceivedInApp(MessageReceiver receiver, Context context, String title,
                                                        String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl) {
        receiver.onNotificationReceivedInApp(context, title, summary, extraMap, openType, openActivity, openUrl);
    }

    public static void deliverNotificationClickedWithNoAction(MessageReceiver receiver, Context context,
                                                              String title, String summary, String extraMap) {
        receiver.onNotificationClickedWithNoAction(context, title, summary, extraMap);
    }

    private static Map<String, String> toMap(String json) {
        if (json == null) return null;
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, obj.optString(k));
            }
        } catch (JSONException e) {
            return map;
        }
        return map;
    }
}
