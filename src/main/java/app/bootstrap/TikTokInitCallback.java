/*
 * Init callback for the TikTok Business SDK that ignores both the success call and the failure
 * code and message.
 */
package app.bootstrap;

import com.tiktok.TikTokBusinessSdk;

public final class TikTokInitCallback implements TikTokBusinessSdk.TTInitCallback {
    @Override
    public final void fail(int code, String message) {
    }

    @Override
    public final void success() {
    }
}
