// Stand-in for Huawei HMS network kit internals (not served; R8-renamed interceptor chain): a()
// passes the request on and returns the response.
package com.huawei.hms.network.embedded;

import java.io.IOException;

public interface t7_2 {
    p7_2 a(r7 request) throws IOException;
}
