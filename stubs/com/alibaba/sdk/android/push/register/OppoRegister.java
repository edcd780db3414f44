// Stand-in for Aliyun EMAS push's OPPO channel (not served): the vendor channel is not available,
// so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class OppoRegister {
    private OppoRegister() {
    }

    public static void registerAsync(Context context, String appKey, String appSecret) {
    }
}
