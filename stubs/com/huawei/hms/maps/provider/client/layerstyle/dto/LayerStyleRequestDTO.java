// Stand-in for Huawei HMS Map Kit internals (not served): the body of a layer-style query.
package com.huawei.hms.maps.provider.client.layerstyle.dto;

public class LayerStyleRequestDTO {
    private String layerId;
    private String dataVersion;

    public String getLayerId() { return layerId; }
    public void setLayerId(String layerId) { this.layerId = layerId; }
    public String getDataVersion() { return dataVersion; }
    public void setDataVersion(String dataVersion) { this.dataVersion = dataVersion; }
}
