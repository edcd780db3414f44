// Stand-in for Huawei HMS Map Kit internals (not served): one map-service request (API path, body,
// headers, query parameters, URL, id and any error).
package com.huawei.hms.maps.foundation.client;

import com.huawei.hms.maps.foundation.consts.ReturnInfo;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class RequestContext<T> {
    private final String api;
    private final T body;
    private final String requestId = UUID.randomUUID().toString();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    private URL url;
    private ReturnInfo errorInfo;
    private Throwable error;

    public RequestContext(String api, T body) {
        this.api = api;
        this.body = body;
    }

    public String getApi() { return api; }

    public T getBody() { return body; }

    public String getRequestId() { return requestId; }

    public void addHeader(String name, String value) { headers.put(name, value); }

    public Map<String, String> getHeaders() { return headers; }

    public void addQueryParam(String name, String value) { queryParams.put(name, value); }

    public Map<String, String> getQueryParamMap() { return queryParams; }

    public URL getUrl() { return url; }

    public void setUrl(URL url) { this.url = url; }

    public void setError(ReturnInfo info, Throwable error) {
        this.errorInfo = info;
        this.error = error;
    }

    public ReturnInfo getErrorInfo() { return errorInfo; }

    public Throwable getError() { return error; }
}
