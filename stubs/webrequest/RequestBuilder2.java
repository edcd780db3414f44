// Stand-in for OkHttp's Request (served as okhttp3.Request) under the name app.data.DeviceUseDao uses:
// the request made from the builder's URL (an HttpUrl2 in its database field) and method.
package webrequest;

import app.data.DeviceUseDao;

import okhttp3.Request;
import weburl.HttpUrl2;

public final class RequestBuilder2 {
    public final Request request;

    public RequestBuilder2(DeviceUseDao builder) {
        String method = builder.methodName instanceof String ? (String) builder.methodName : "GET";
        this.request = new Request.Builder().url(((HttpUrl2) builder.database).url).method(method, null).build();
    }
}
