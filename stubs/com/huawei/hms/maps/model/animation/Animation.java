// Stand-in for Huawei HMS Map Kit (not served): the base of marker animations; holds its settings
// and listener. The stand-in map draws nothing, so values are only kept.
package com.huawei.hms.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public static final int RESTART = 1;
    public static final int REVERSE = 2;
    public static final int INFINITE = -1;
    public static final int FILL_MODE_FORWARDS = 0;
    public static final int FILL_MODE_BACKWARDS = 1;

    private long duration = 250L;
    private int repeatCount;
    private int repeatMode = RESTART;
    private int fillMode = FILL_MODE_FORWARDS;
    private Interpolator interpolator;
    private AnimationListener listener;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setDuration(long duration) { this.duration = duration; }
    public long getDuration() { return duration; }
    public void setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; }
    public int getRepeatCount() { return repeatCount; }
    public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }
    public int getRepeatMode() { return repeatMode; }
    public void setFillMode(int fillMode) { this.fillMode = fillMode; }
    public int getFillMode() { return fillMode; }
    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }
    public Interpolator getInterpolator() { return interpolator; }
    public void setAnimationListener(AnimationListener listener) { this.listener = listener; }
    public AnimationListener getAnimationListener() { return listener; }
}
