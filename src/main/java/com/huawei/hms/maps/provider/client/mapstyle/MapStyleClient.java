/*
 * Fetches map style content for a data version through one shared instance. getMapStyle reaches
 * the instance through InstanceHolder; queryMapStyle puts dataVersion in the query parameters and
 * runs requestMapStyle through the base client's executor. The class overrides the base client's
 * URL, header, validation and naming hooks: the URL is the cached GRS map-style address plus the
 * API path, and validateRequest requires a non-empty dataVersion. requestMapStyle keeps the raw
 * response body and reports failures through return info instead of throwing.
 */
package com.huawei.hms.maps.provider.client.mapstyle;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.GrsUrlCache;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.RequestContext;
import com.huawei.hms.maps.foundation.consts.ApiConsts;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.ResultCodes;
import com.huawei.hms.maps.foundation.utils.UrlUtil;
import com.huawei.hms.maps.foundation.utils.VersionUtil;
import com.huawei.hms.maps.provider.client.mapstyle.dto.GetMapStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.network.httpclient.Response;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * mapstyle obtain Client.
 *
 */
public class MapStyleClient extends BaseClient {
  /**
   * The instance is created when the holder class is first initialised, which the JVM does only
   * once, on first access.
   */
  public static class InstanceHolder {
    private static final MapStyleClient instance = new MapStyleClient();

    public static MapStyleClient getInstance() {
      return instance;
    }
  }

  private MapStyleClient() {
  }

  /**
   * getMapStyle
   * @param dataVersion dataVersion
   * @return MapStyleResponse
   */
  public static GetMapStyleResponseDTO getMapStyle(String dataVersion) {
    return getInstance().queryMapStyle(dataVersion);
  }

  private GetMapStyleResponseDTO queryMapStyle(String dataVersion) {
    // There is no body DTO; the only input is the dataVersion query parameter added next, which
    // validateRequest requires.
    RequestContext<Object> request =
        new RequestContext<Object>(ApiConsts.MAP_STYLE,
            null);
    request.addQueryParam("dataVersion", dataVersion);
    // The cast is needed because the class extends the raw BaseClient, so the executor's result is
    // untyped.
    return (GetMapStyleResponseDTO) getRequestExecutor(request).execute(() -> requestMapStyle(request));
  }

  private static MapStyleClient getInstance() {
    return InstanceHolder.getInstance();
  }

  @Override
  public void buildServiceUrl(RequestContext request)
      throws ClientException, MalformedURLException {
    String grsUrl = GrsUrlCache.getMapStyleUrl();
    // A null or empty cached address stops the request with GRS_URL_EMPTY before any URL is built.
    if (TextUtils.isEmpty(grsUrl)) {
      throw buildException(ErrorCodes.GRS_URL_EMPTY,
          "MapStyle Address from GRS is empty.", -1, null);
    }

    StringBuilder urlBuilder = new StringBuilder(grsUrl);
    urlBuilder.append(UrlUtil.buildPath(getBasePath(), request.getApi()));

    String url = urlBuilder.toString();
    LogM.i("GetMapStyleClient", "buildServiceURL: " + url + ", clientVersion: " + VersionUtil.getClientVersion());
    request.setUrl(new URL(url));
  }

  @Override
  public void addHeaders(RequestContext request) {
    super.addHeaders(request);
    request.addHeader("x-requestId", request.getRequestId());
  }

  @Override
  public String getClientName() {
    return "GetMapStyleClient";
  }

  @Override
  public void validateRequest(RequestContext request) throws ClientException {
    Map<String, String> queryParamMap = request.getQueryParamMap();

    // The map is checked first so that the dataVersion lookup below has a map to read; an empty
    // map passes this check and then fails on the dataVersion check.
    checkParam(queryParamMap == null, "queryParamMap is null or empty");

    checkParam(TextUtils.isEmpty(queryParamMap.get("dataVersion")),
        "dataVersion is null or empty");
  }

  private Object requestMapStyle(RequestContext request) {
    GetMapStyleResponseDTO response = new GetMapStyleResponseDTO();
    // It starts as null so that the finally block can still call closeResponse when sendRequest
    // throws before a response exists.
    Response httpResponse = null;
    try {
      httpResponse = sendRequest(request);
      // The body is stored unparsed as the style content, and SUCCESS is set only after it was
      // read without error.
      response.setStyleContent(getResponseBody(httpResponse));
      response.updateReturnInfo(ResultCodes.SUCCESS);
    } catch (ClientException clientException) {
      // The error is recorded on the request context and also copied into the returned DTO.
      request.setError(clientException.getReturnInfo(), clientException);
      response.updateReturnInfo(clientException.getReturnInfo());
    } catch (Throwable e) {
      request.setError(ErrorCodes.INTERNAL_ERROR, e);
      response.updateReturnInfo(ErrorCodes.INTERNAL_ERROR);
    } finally {
      closeResponse(httpResponse);
    }
    return response;
  }

}
