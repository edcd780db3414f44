// Stand-in for Huawei HMS Map Kit internals (not served): the reply to a layer-style query.
package com.huawei.hms.maps.provider.client.layerstyle.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class LayerStyleResponseDTO extends BaseResponseDTO {
    private String styleContent;

    public String getStyleContent() { return styleContent; }
    public void setStyleContent(String styleContent) { this.styleContent = styleContent; }
}
