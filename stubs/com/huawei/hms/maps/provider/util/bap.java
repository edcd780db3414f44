// Stand-in for Huawei HMS Map Kit internals (not served; R8-renamed background task). There is no
// map service work to do, so a() does nothing.
package com.huawei.hms.maps.provider.util;

public class bap {
    public void a() {
    }
}
