/*
 * Receives push events from the Alibaba Cloud push SDK, and every callback logs its arguments
 * under one tag. Only notification arrivals and message arrivals are forwarded. Those two copy the
 * extras or the parsed JSON content into a map and add a fromTag entry naming the callback. They
 * then hand the map to the push config held by PushCommandManager, and do nothing when no config
 * is set.
 */
package com.briteto.parent.push

import android.content.Context
import android.util.Log
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.drabelia.mkbase.utils.JsonUtils
import maps.HashMapConverter
import app.push2.PushCommandManager

class FdAppPushReceiver : MessageReceiver() {
    @JvmField
    val logTag = "FdAppPushReceiver"

    override fun onNotification(context: Context?, title: String, summary: String, map: MutableMap<String, String>?) {
        Log.w(logTag, "Receive notification, title: $title, summary: $summary, extraMap: $map")
        // A null extras map stays null through both conversions, so the handler then receives null
        // instead of a map.
        val map1 = map?.let { HashMapConverter.toLinkedHashMap(it) }
        map1?.put("fromTag", "onNotification")
        PushCommandManager.instance.pushConfig?.handlePushNotification(
            context,
            map1?.let { HashMapConverter.toLinkedHashMap(it) }
        )
    }

    override fun onNotificationOpened(context: Context?, title: String, summary: String, extraMap: String) {
        Log.w(logTag, "onNotificationOpened, title: $title, summary: $summary, extraMap:$extraMap")
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        Log.w(logTag, "onNotificationRemoved messageId =$messageId")
    }

    override fun onNotificationReceivedInApp(
        context: Context?,
        title: String,
        summary: String,
        extraMap: MutableMap<String, String>,
        openType: Int,
        openActivity: String,
        openUrl: String
    ) {
        Log.w(
            logTag, "onNotificationReceivedInApp, title: $title" +
                    ", summary: $summary, extraMap:$extraMap, openType:$openType, openActivity:$openActivity, openUrl:$openUrl"
        )
    }

    override fun onNotificationClickedWithNoAction(context: Context?, title: String, summary: String, extraMap: String) {
        Log.w(logTag, "onNotificationClickedWithNoAction, title: $title, summary: $summary, extraMap:$extraMap")
    }

    override fun onMessage(context: Context?, cPushMessage: CPushMessage) {
        val messageId = cPushMessage.getMessageId()
        val title = cPushMessage.getTitle()
        val content = cPushMessage.getContent()
        val traceInfo = cPushMessage.getTraceInfo()
        Log.w(logTag, "onMessage, messageId: $messageId, title: $title, content:$content, traceInfo:$traceInfo")
        // The message content is parsed as a JSON map and tagged with fromTag, so the handler can
        // tell it apart from the onNotification path.
        val pushContentMap = HashMapConverter.toLinkedHashMap(JsonUtils.fromJsonMap(cPushMessage.getContent()))
        pushContentMap.put("fromTag", "onMessage")

        // Without a registered push config, the parsed message is dropped.
        PushCommandManager.instance.pushConfig?.let {
            cPushMessage.getTitle()
            it.handlePushNotification(context, pushContentMap)
        }
    }
}
