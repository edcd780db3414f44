// Stand-in for Huawei HMS Map Kit internals (not served; R8-renamed tile fetcher). No tile service
// is reachable, so a fetch leaves the response without data and marks it failed.
package com.huawei.hms.maps.provider.client.tile;

import com.huawei.hms.maps.foundation.client.bad;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileResponseDTO;

public class bab {
    public static Object n(bab fetcher, bad request, GetTileResponseDTO response) {
        if (response != null) {
            response.updateReturnInfo(ErrorCodes.GRS_URL_EMPTY);
        }
        return response;
    }
}
