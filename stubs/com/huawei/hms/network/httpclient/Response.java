// Stand-in for Huawei HMS network kit (not served): an HTTP response with its code, headers and
// body text.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Response implements Closeable {
    private final int code;
    private final String message;
    private final Map<String, List<String>> headers;
    private final String body;

    public Response(int code, String message, Map<String, List<String>> headers, String body) {
        this.code = code;
        this.message = message;
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        this.body = body;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public Map<String, List<String>> getHeaders() { return headers; }

    public String getBodyText() { return body; }

    public boolean isSuccessful() { return code >= 200 && code < 300; }

    @Override
    public void close() {
    }
}
