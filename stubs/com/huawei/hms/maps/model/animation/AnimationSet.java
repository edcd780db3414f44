// Stand-in for Huawei HMS Map Kit (not served): marker animations run together; with
// shareInterpolator the set's interpolator is handed to each child.
package com.huawei.hms.maps.model.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    private final boolean shareInterpolator;
    private final List<Animation> animations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public void addAnimation(Animation animation) {
        if (shareInterpolator && getInterpolator() != null) {
            animation.setInterpolator(getInterpolator());
        }
        animations.add(animation);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        super.setInterpolator(interpolator);
        if (shareInterpolator) {
            for (Animation a : animations) a.setInterpolator(interpolator);
        }
    }

    public List<Animation> getAnimations() { return animations; }

    public void cleanAnimation() { animations.clear(); }
}
