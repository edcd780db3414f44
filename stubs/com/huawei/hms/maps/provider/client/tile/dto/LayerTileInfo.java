// Stand-in for Huawei HMS Map Kit internals (not served): one used map tile, for usage reports.
package com.huawei.hms.maps.provider.client.tile.dto;

public class LayerTileInfo {
    private String layerId;
    private int x;
    private int y;
    private int z;
    private int count;

    public LayerTileInfo() {
    }

    public LayerTileInfo(String layerId, int x, int y, int z, int count) {
        this.layerId = layerId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.count = count;
    }

    public String getLayerId() { return layerId; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public int getCount() { return count; }
}
