/*
 * Reports tile usage to the LAYER_TILE_REPORT API. reportLayerTiles copies the given tile list
 * into a request DTO and passes it to the shared instance from InstanceHolder. That instance's
 * sendReport wraps the DTO in a RequestContext and runs requestReport through the base client's
 * executor. A ClientException comes back as a BaseResponseDTO that carries the error's return
 * info.
 */
package com.huawei.hms.maps.provider.client.tile;

import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.RequestContext;
import com.huawei.hms.maps.foundation.consts.ApiConsts;
import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;
import com.huawei.hms.maps.provider.client.tile.dto.LayerTileInfo;
import com.huawei.hms.maps.provider.client.tile.dto.LayerTileInfoRequestDTO;

import java.util.List;

/**
 * ReportClient for tile usage.
 *
 */
public class LayerTileReportClient extends BaseClient<LayerTileInfoRequestDTO> {

    /**
     * The JVM initialises the holder class, and so builds the single instance, only on first
     * access.
     */
    public static class InstanceHolder {
        private static final LayerTileReportClient instance = new LayerTileReportClient();

        public static LayerTileReportClient getInstance() {
            return instance;
        }
    }

    private static LayerTileReportClient getInstance() {
        return InstanceHolder.getInstance();
    }

    public BaseResponseDTO sendReport(LayerTileInfoRequestDTO requestDTO) {
        RequestContext<LayerTileInfoRequestDTO> request =
            new RequestContext<>(ApiConsts.LAYER_TILE_REPORT, requestDTO);
        return getRequestExecutor(request).execute(() -> requestReport(request));
    }

    private BaseResponseDTO requestReport(RequestContext<LayerTileInfoRequestDTO> request) {
        BaseResponseDTO tileReportResponse;
        try {
            // On a ClientException a fresh DTO carries the error's return info, so callers read
            // the outcome instead of catching; other exceptions are not caught here.
            tileReportResponse = executeRequest(request, BaseResponseDTO.class);
        } catch (ClientException clientException) {
            tileReportResponse = new BaseResponseDTO();
            tileReportResponse.updateReturnInfo(clientException.getReturnInfo());
        }
        return tileReportResponse;
    }

    /**
     * reportLayerTiles.
     *
     * @param layerTileInfoLists     list
     * @return BaseResponseDTO
     */
    public BaseResponseDTO reportLayerTiles(List<LayerTileInfo> layerTileInfoLists) {
        LayerTileInfoRequestDTO requestDTO = new LayerTileInfoRequestDTO();
        // The array is sized to the list so toArray fills it in list order; an empty list sends a
        // zero-length array, and a null list throws NullPointerException.
        LayerTileInfo[] tileinfos = new LayerTileInfo[layerTileInfoLists.size()];
        layerTileInfoLists.toArray(tileinfos);
        requestDTO.setLayerTiles(tileinfos);
        // The report goes through the shared singleton, not through the instance this method was
        // called on.
        return getInstance().sendReport(requestDTO);
    }

    @Override
    public String getClientName() {
        return "LayerTileReportClient";
    }
}
