// Stand-in for the TikTok Business SDK (not served): analytics cannot be sent from here. Tracked
// events are kept in memory (most recent last, at most 100) and go nowhere.
package com.tiktok;

import com.tiktok.appevents.base.TTBaseEvent;

import java.util.ArrayList;
import java.util.List;

public final class TikTokBusinessSdk {
    public interface TTInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static final int MAX_KEPT = 100;
    private static final List<TTBaseEvent> TRACKED = new ArrayList<>();

    private TikTokBusinessSdk() {
    }

    public static void trackTTEvent(TTBaseEvent event) {
        if (event == null) return;
        synchronized (TRACKED) {
            TRACKED.add(event);
            if (TRACKED.size() > MAX_KEPT) TRACKED.remove(0);
        }
    }

    public static List<TTBaseEvent> getTrackedEvents() {
        synchronized (TRACKED) {
            return new ArrayList<>(TRACKED);
        }
    }
}
