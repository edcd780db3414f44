// Stand-in for Huawei HMS network kit internals (not served; R8-renamed DNS interface): lookup
// resolves a host name; the static a() is the system resolver.
package com.huawei.hms.network.embedded;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface b7 {
    List<InetAddress> lookup(String host) throws UnknownHostException;

    static List<InetAddress> a(String host) throws UnknownHostException {
        if (host == null) {
            throw new UnknownHostException("hostname == null");
        }
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
