// Stand-in for Huawei HMS Map Kit internals (not served; R8-renamed request parameters): holds the
// request URL and parameters as set.
package com.huawei.hms.maps.foundation.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class bad {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public String a() { return url; }
    public void a(String url) { this.url = url; }
    public Map<String, String> b() { return params; }
}
