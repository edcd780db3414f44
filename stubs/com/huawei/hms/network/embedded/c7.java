// Stand-in for Huawei HMS network kit internals (not served; R8-renamed request event listener).
// The nested b_2 is its factory; a() is the factory that hands back one shared listener for every
// request. The base listener ignores every event.
package com.huawei.hms.network.embedded;

public class c7 {
    public interface b_2 {
        c7 create(p6_2 request);
    }

    public static final c7 NONE = new c7();

    public static c7 a(c7 listener, p6_2 request) {
        return listener;
    }
}
