// Stand-in for Huawei HMS Map Kit (not served): told when the map object of a map view is ready.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
