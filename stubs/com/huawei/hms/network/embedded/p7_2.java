// Stand-in for Huawei HMS network kit internals (not served; R8-renamed response of an interceptor
// chain): its status code and body text.
package com.huawei.hms.network.embedded;

public class p7_2 {
    private final int code;
    private final String body;

    public p7_2(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int a() { return code; }

    public String b() { return body; }
}
