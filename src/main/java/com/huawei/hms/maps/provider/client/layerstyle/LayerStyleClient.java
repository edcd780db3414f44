/*
 * Fetches layer styles: getLayerStyle wraps the request DTO in a RequestContext for the
 * LAYER_STYLE API and passes requestLayerStyle to the base client's request executor, which makes
 * the call. Client errors and JSON parse errors raised by executeRequest are caught, so the caller
 * gets an empty LayerStyleResponseDTO instead of an exception.
 */
package com.huawei.hms.maps.provider.client.layerstyle;

import com.google.gson.JsonSyntaxException;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.RequestContext;
import com.huawei.hms.maps.foundation.consts.ApiConsts;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleRequestDTO;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;

/**
 * layerstyle query Client.
 *
 */
public class LayerStyleClient extends BaseClient<LayerStyleRequestDTO> {
  public LayerStyleResponseDTO getLayerStyle(LayerStyleRequestDTO requestDTO) {
    RequestContext<LayerStyleRequestDTO> request =
            new RequestContext<>(ApiConsts.LAYER_STYLE, requestDTO);
    return getRequestExecutor(request)
            .execute(() -> requestLayerStyle(request));
  }

  @Override
  public void addHeaders(RequestContext<LayerStyleRequestDTO> request) {
    super.addHeaders(request);
    // Added after the base headers so each layer-style request states that its body is JSON.
    request.addHeader("Content-Type", "application/json");
  }

  private LayerStyleResponseDTO requestLayerStyle(RequestContext<LayerStyleRequestDTO> request) {
    // This empty instance is replaced only when executeRequest returns, so every caught failure
    // path returns it rather than null.
    LayerStyleResponseDTO layerStyleResponse = new LayerStyleResponseDTO();
    try {
      layerStyleResponse = executeRequest(request, LayerStyleResponseDTO.class);
    } catch (ClientException clientException) {
      // this error code yields an empty response without logging
      if (clientException.getReturnInfo().hasCode(ErrorCodes.NO_CONTENT.getCode())) {
        return layerStyleResponse;
      }
      // Any other client error is logged and falls through to return the empty response.
      LogM.e("LayerStyleClient", clientException.getMessage(), true);
    } catch (JsonSyntaxException e) {
      // this exception happen when the json transfer exception
      LogM.e("LayerStyleClient",e.getMessage(), true);
    }
    return layerStyleResponse;
  }

  @Override
  public String getClientName() {
    return "LayerStyleClient";
  }
}
