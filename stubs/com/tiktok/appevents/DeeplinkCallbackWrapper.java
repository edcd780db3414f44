// Stand-in for the TikTok Business SDK (not served; deferred-deeplink callback holder). No deeplink
// is ever fetched, so the callback is only told that there is none.
package com.tiktok.appevents;

public class DeeplinkCallbackWrapper {
    public interface DeeplinkCallback {
        void onResult(String deeplink, String error);
    }

    private final DeeplinkCallback callback;

    public DeeplinkCallbackWrapper(DeeplinkCallback callback) {
        this.callback = callback;
    }

    public DeeplinkCallback getCallback() { return callback; }
}
