// Stand-in for Huawei HMS Map Kit internals (not served): the API paths of the map clients.
package com.huawei.hms.maps.foundation.consts;

public final class ApiConsts {
    public static final String LAYER_STYLE = "/layer/style";
    public static final String LAYER_TILE_REPORT = "/layer/tile/report";
    public static final String MAP_STYLE = "/mapstyle";

    private ApiConsts() {
    }
}
