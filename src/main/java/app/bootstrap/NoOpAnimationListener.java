/*
 * Map animation listener whose start and end callbacks both do nothing.
 */
package app.bootstrap;

import com.huawei.hms.maps.model.animation.Animation;

public final class NoOpAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationEnd() {
    }

    @Override
    public final void onAnimationStart() {
    }
}
