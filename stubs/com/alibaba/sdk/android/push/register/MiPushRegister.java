// Stand-in for Aliyun EMAS push's Xiaomi channel (not served): the vendor channel is not available,
// so registering answers false.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class MiPushRegister {
    private MiPushRegister() {
    }

    public static boolean register(Context context, String appId, String appKey) {
        return false;
    }
}
