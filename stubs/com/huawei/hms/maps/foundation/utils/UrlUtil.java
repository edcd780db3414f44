// Stand-in for Huawei HMS Map Kit internals (not served): joins URL path parts with single slashes.
package com.huawei.hms.maps.foundation.utils;

public final class UrlUtil {
    private UrlUtil() {
    }

    public static String buildPath(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            String p = part;
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            if (p.isEmpty()) continue;
            sb.append('/').append(p);
        }
        return sb.toString();
    }
}
