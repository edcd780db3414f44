// Stand-in for Huawei HMS Map Kit internals (not served): the base of the map-service clients. It
// validates a request, builds its URL from the route-service address, adds headers and sends it
// over HttpURLConnection, reading JSON replies with Gson. The route-service address is empty here
// (no Huawei service is reachable), so requests fail with GRS_URL_EMPTY unless an address is set.
package com.huawei.hms.maps.foundation.client;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.maps.foundation.cache.GrsUrlCache;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.ReturnInfo;
import com.huawei.hms.maps.foundation.utils.UrlUtil;
import com.huawei.hms.maps.foundation.utils.VersionUtil;
import com.huawei.hms.network.httpclient.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class BaseClient<T> {
    private static final Gson GSON = new Gson();
    private static final int TIMEOUT_MS = 10_000;

    public abstract String getClientName();

    public String getBasePath() {
        return "/mapApi/v1";
    }

    public RequestExecutor getRequestExecutor(RequestContext<T> request) {
        return new RequestExecutor(getClientName(), request);
    }

    public void validateRequest(RequestContext<T> request) throws ClientException {
    }

    public void addHeaders(RequestContext<T> request) {
        request.addHeader("x-clientVersion", VersionUtil.getClientVersion());
    }

    public void buildServiceUrl(RequestContext<T> request) throws ClientException, MalformedURLException {
        String site = GrsUrlCache.getSiteUrl();
        if (TextUtils.isEmpty(site)) {
            throw buildException(ErrorCodes.GRS_URL_EMPTY, "Site address from GRS is empty.", -1, null);
        }
        request.setUrl(new URL(site + UrlUtil.buildPath(getBasePath(), request.getApi())));
    }

    protected void checkParam(boolean failed, String message) throws ClientException {
        if (failed) {
            throw buildException(ErrorCodes.PARAM_ERROR, message, -1, null);
        }
    }

    protected ClientException buildException(ReturnInfo info, String message, int httpCode, Throwable cause) {
        return new ClientException(info, message, httpCode, cause);
    }

    /** Sends the request and parses the JSON reply into the given type. */
    protected <R> R executeRequest(RequestContext<T> request, Class<R> type) throws ClientException {
        Response response = null;
        try {
            response = sendRequest(request);
            String body = getResponseBody(response);
            if (TextUtils.isEmpty(body)) {
                throw buildException(ErrorCodes.NO_CONTENT, "empty response", response.getCode(), null);
            }
            return GSON.fromJson(body, type);
        } finally {
            closeResponse(response);
        }
    }

    protected Response sendRequest(RequestContext<T> request) throws ClientException {
        validateRequest(request);
        try {
            buildServiceUrl(request);
        } catch (MalformedURLException e) {
            throw buildException(ErrorCodes.PARAM_ERROR, "bad service url: " + e.getMessage(), -1, e);
        }
        addHeaders(request);
        HttpURLConnection conn = null;
        try {
            StringBuilder url = new StringBuilder(request.getUrl().toString());
            char sep = url.indexOf("?") >= 0 ? '&' : '?';
            for (Map.Entry<String, String> e : request.getQueryParamMap().entrySet()) {
                url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                sep = '&';
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            T body = request.getBody();
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : readAll(in);
            if (code == 204) {
                throw buildException(ErrorCodes.NO_CONTENT, "no content", code, null);
            }
            if (code < 200 || code >= 300) {
                throw buildException(ErrorCodes.HTTP_ERROR, "http " + code, code, null);
            }
            return new Response(code, conn.getResponseMessage(), conn.getHeaderFields(), text);
        } catch (IOException e) {
            throw buildException(ErrorCodes.NETWORK_ERROR, String.valueOf(e.getMessage()), -1, e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    protected String getResponseBody(Response response) {
        return response == null ? null : response.getBodyText();
    }

    protected void closeResponse(Response response) {
        if (response != null) response.close();
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
