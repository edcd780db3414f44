// Stand-in for Huawei HMS Map Kit internals (not served): the body of a tile-usage report.
package com.huawei.hms.maps.provider.client.tile.dto;

public class LayerTileInfoRequestDTO {
    private LayerTileInfo[] layerTiles = new LayerTileInfo[0];

    public LayerTileInfo[] getLayerTiles() { return layerTiles; }

    public void setLayerTiles(LayerTileInfo[] layerTiles) {
        this.layerTiles = layerTiles == null ? new LayerTileInfo[0] : layerTiles;
    }
}
