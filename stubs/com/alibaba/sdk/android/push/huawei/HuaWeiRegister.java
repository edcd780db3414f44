// Stand-in for Aliyun EMAS push's Huawei channel (not served): the vendor channel is not available,
// so registering answers false.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static boolean register(Application application) {
        return false;
    }
}
