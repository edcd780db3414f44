// Stand-in for OkHttp's Request (served as okhttp3.Request) as the decompiled builder in app.data.DeviceUseDao
// names it: the request made from its URL (a ParsedUrl), method and headers (a ParamMap).
package httpclient;

import app.data.DeviceUseDao;

import okhttp3.Request;

public final class ClientRequest {
    public final Request request;

    public ClientRequest(DeviceUseDao builder) {
        String method = builder.methodName instanceof String ? (String) builder.methodName : "GET";
        Request.Builder request = new Request.Builder().url(((ParsedUrl) builder.database).url).method(method, null);
        if (builder.statement instanceof ParamMap) request.headers(((ParamMap) builder.statement).build());
        this.request = request.build();
    }
}
