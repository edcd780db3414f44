// Stand-in for Huawei HMS network kit internals (not served; R8-renamed interceptor): b() handles a
// request on a chain; the static a() is the pass-through interceptor (proceeds unchanged).
package com.huawei.hms.network.embedded;

import java.io.IOException;

public interface m6_2 {
    p7_2 b(t7_2 chain, r7 request) throws IOException;

    static p7_2 a(t7_2 chain, r7 request) throws IOException {
        return chain.a(request);
    }
}
