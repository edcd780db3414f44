// Stand-in for Huawei HMS Map Kit internals (not served): the reply to a tile fetch (tile bytes).
package com.huawei.hms.maps.provider.client.tile.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class GetTileResponseDTO extends BaseResponseDTO {
    private byte[] tileData;

    public byte[] getTileData() { return tileData; }
    public void setTileData(byte[] tileData) { this.tileData = tileData; }
}
