/*
 * Adapts an activity-result callback to one of two receivers chosen by the index fixed at
 * construction, passing requestCode and data through unchanged.
 */
package com.drabelia.mkwebview;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.OnBridgeCallback;

/**
 * 活动结果处理器 - 统一处理 Activity 返回结果
 */
public final class ActivityResultHandler implements app.result.ResultCallback {
    public final int index;
    public final Object target; // 存储目标对象

    // 构造方法，接收目标对象和索引
    public ActivityResultHandler(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onActivityResult(int requestCode, Intent data) {
        // 分发处理不同的 Activity 结果
        switch (index) {
            // target must be an OnBridgeCallback here; it is handed to a static fragment method
            // rather than called directly.
            case 0:
                MKWebViewFragment.handleScanResult((OnBridgeCallback) target, requestCode, data);
                break;
            // Any index other than 0 lands here and needs target to be a ScanActivity, otherwise
            // the cast throws.
            default:
                ((ScanActivity) target).handleAlbumResult(requestCode, data);
                break;
        }
    }
}
