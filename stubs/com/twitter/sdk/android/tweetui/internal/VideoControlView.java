// Stand-in for Twitter Kit tweet-ui (not served; R8-renamed members): the play/pause control of a
// video. b is the player it controls; c() brings the button in line with the player's state.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;

public class VideoControlView extends FrameLayout {
    public MediaController.MediaPlayerControl b;
    private boolean showingPause;

    public VideoControlView(Context context) {
        super(context);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        b = player;
        c();
    }

    public void c() {
        showingPause = b != null && b.isPlaying();
        setContentDescription(showingPause ? "pause" : "play");
    }

    public boolean isShowingPause() {
        return showingPause;
    }
}
