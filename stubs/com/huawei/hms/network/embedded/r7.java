// Stand-in for Huawei HMS network kit internals (not served; R8-renamed request description passed
// to an interceptor chain). Holds the URL and method it was made with.
package com.huawei.hms.network.embedded;

public class r7 {
    private final String url;
    private final String method;

    public r7() {
        this(null, "GET");
    }

    public r7(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String a() { return url; }

    public String b() { return method; }
}
