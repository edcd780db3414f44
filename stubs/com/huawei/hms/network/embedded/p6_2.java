// Stand-in for Huawei HMS network kit internals (not served; R8-renamed request handed to the
// c7.b_2 event-listener factory). The factories here take it without reading it.
package com.huawei.hms.network.embedded;

public class p6_2 {
}
