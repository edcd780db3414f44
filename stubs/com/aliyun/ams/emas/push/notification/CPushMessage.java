// Stand-in for Aliyun EMAS push (not served; R8-renamed fields): a pushed message. Fields as the
// app fills them: b message id, c app id, d title, e content, f extra data.
package com.aliyun.ams.emas.push.notification;

public class CPushMessage {
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;

    public CPushMessage() {
    }

    public CPushMessage(int unused) {
    }

    public String getMessageId() { return b; }
    public String getAppId() { return c; }
    public String getTitle() { return d; }
    public String getContent() { return e; }
    public String getExtraMap() { return f; }
}
