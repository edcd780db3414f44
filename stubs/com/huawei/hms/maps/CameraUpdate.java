// Stand-in for Huawei HMS Map Kit (not served): a camera change, worked out against the current
// camera and the map view's size when it is applied.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Step {
        CameraPosition apply(CameraPosition current, int widthPx, int heightPx);
    }

    private final Step step;

    CameraUpdate(Step step) {
        this.step = step;
    }

    CameraPosition apply(CameraPosition current, int widthPx, int heightPx) {
        return step.apply(current, widthPx, heightPx);
    }
}
