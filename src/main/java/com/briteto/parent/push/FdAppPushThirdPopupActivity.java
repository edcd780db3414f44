/*
 * Popup activity for the push SDK's AndroidPopupActivity callbacks. The two onCreate variants,
 * onNotPushData and onParseFailed only log with the fixed tag after calling the superclass.
 * onSysNoticeOpened logs the title, body and extras, tags the extras, and passes a copy to the
 * push dispatcher when one is configured. It then starts the main activity and finishes, whether
 * or not a dispatcher was present.
 */
package com.briteto.parent.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import app.bootstrap.ReferrerStore;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.yiqicheng.parental.R;

import app.dispatch.DispatchHelper;

import java.util.LinkedHashMap;

import java.util.Map;

import app.push2.PushCommandManager;

import text.StringBuilders;

public final class FdAppPushThirdPopupActivity extends AndroidPopupActivity {
    public final String tag;

    public FdAppPushThirdPopupActivity() {
        this.tag = "FdAppPushThirdPopupActivity";
    }

    @Override
    public final void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onCreate(bundle, persistableBundle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before logging; nothing else happens on create.
        setContentView(R.layout.activity_third_push_popup);
        String str = this.tag;
        Log.w(str, "onCreate");
    }

    @Override
    public final void onNotPushData(Intent intent) {
        super.onNotPushData(intent);
        String str = this.tag;
        Log.w(str, "onNotPushData");
    }

    @Override
    public final void onParseFailed(Intent intent) {
        super.onParseFailed(intent);
        String str = this.tag;
        Log.w(str, "onParseFailed");
    }

    @Override
    public final void onSysNoticeOpened(String title, String body, Map<String, String> extMap) {
        String str = this.tag;
        StringBuilder message = StringBuilders.of("onSysNoticeOpened, title: ", title, ", content: ", body, ", extMap: ");
        message.append(extMap);
        Log.w(str, message.toString());
        // Records where the notification was opened from.
        if (extMap != null) {
            extMap.put("fromTag", "onSysNoticeOpened");
        }
        DispatchHelper pushConfig = PushCommandManager.instance.pushConfig;
        // With no dispatcher configured, the notification data is dropped, but the main activity
        // still starts.
        if (pushConfig != null) {
            // The handler receives a new LinkedHashMap copy that already includes the fromTag
            // entry; a null extras map is passed as null.
            pushConfig.handlePushNotification(this, extMap != null ? new LinkedHashMap<>(extMap) : null);
        }
        ReferrerStore.INSTANCE.startMainActivity(this);
        finish();
    }
}
