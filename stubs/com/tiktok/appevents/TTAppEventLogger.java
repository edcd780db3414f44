// Stand-in for the TikTok Business SDK (not served; R8-renamed event logger). g() is the deferred
// deeplink lookup: the service cannot be reached, so the callback hears that there is no deeplink.
package com.tiktok.appevents;

public final class TTAppEventLogger {
    private TTAppEventLogger() {
    }

    public static void g(DeeplinkCallbackWrapper wrapper) {
        if (wrapper != null && wrapper.getCallback() != null) {
            wrapper.getCallback().onResult(null, "service not available");
        }
    }
}
