// Stand-in for Meizu push (not served): the app's settings for the notifications the push SDK builds
// (small / large icon, sound, vibration).
package com.meizu.cloud.pushsdk.notification;

import android.content.Context;

public class PushNotificationBuilder {
    private final Context context;
    private int statusBarIcon;
    private int largeIcon;
    private boolean soundEnabled = true;
    private boolean vibrateEnabled = true;

    public PushNotificationBuilder() {
        this(null);
    }

    public PushNotificationBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getStatusBarIcon() {
        return statusBarIcon;
    }

    public void setStatusBarIcon(int statusBarIcon) {
        this.statusBarIcon = statusBarIcon;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }
}
