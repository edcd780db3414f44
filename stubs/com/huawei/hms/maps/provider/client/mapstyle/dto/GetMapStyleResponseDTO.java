// Stand-in for Huawei HMS Map Kit internals (not served): the reply to a map-style fetch, holding
// the raw style text.
package com.huawei.hms.maps.provider.client.mapstyle.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class GetMapStyleResponseDTO extends BaseResponseDTO {
    private String styleContent;

    public String getStyleContent() { return styleContent; }
    public void setStyleContent(String styleContent) { this.styleContent = styleContent; }
}
