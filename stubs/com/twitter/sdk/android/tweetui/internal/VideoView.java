// Stand-in for Twitter Kit tweet-ui (not served; R8-renamed members): a video player view, here the
// platform VideoView. b() is playing, d() pauses, f() starts.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean b() {
        return isPlaying();
    }

    public void d() {
        pause();
    }

    public void f() {
        start();
    }
}
