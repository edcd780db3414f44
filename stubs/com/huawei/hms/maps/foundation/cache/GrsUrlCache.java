// Stand-in for Huawei HMS Map Kit internals (not served): service addresses normally fetched from
// Huawei's route service (GRS). Nothing is fetched here, so they stay empty until set.
package com.huawei.hms.maps.foundation.cache;

public final class GrsUrlCache {
    private static volatile String mapStyleUrl = "";
    private static volatile String siteUrl = "";

    private GrsUrlCache() {
    }

    public static String getMapStyleUrl() { return mapStyleUrl; }

    public static void setMapStyleUrl(String url) { mapStyleUrl = url == null ? "" : url; }

    public static String getSiteUrl() { return siteUrl; }

    public static void setSiteUrl(String url) { siteUrl = url == null ? "" : url; }
}
