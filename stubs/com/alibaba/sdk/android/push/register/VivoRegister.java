// Stand-in for Aliyun EMAS push's vivo channel (not served): the vendor channel is not available,
// so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class VivoRegister {
    private VivoRegister() {
    }

    public static void registerAsync(Context context) {
    }
}
