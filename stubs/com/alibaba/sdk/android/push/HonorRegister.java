// Stand-in for Aliyun EMAS push's Honor channel (not served): the vendor channel is not available,
// so registering answers false.
package com.alibaba.sdk.android.push;

import android.app.Application;

public final class HonorRegister {
    private HonorRegister() {
    }

    public static boolean register(Application application) {
        return false;
    }
}
