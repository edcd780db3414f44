// Stand-in for Huawei HMS Map Kit internals (not served): the client version the map clients send.
package com.huawei.hms.maps.foundation.utils;

public final class VersionUtil {
    private VersionUtil() {
    }

    public static String getClientVersion() {
        return "0";
    }
}
