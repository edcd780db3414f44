// Stand-in for OkHttp's HttpMethod (served as okhttp3.internal.http.HttpMethod) under the name
// app.data.DeviceUseDao uses.
package httpmethod;

import okhttp3.internal.http.HttpMethod;

public final class RequestMethods {
    private RequestMethods() {
    }

    public static boolean requiresBody(String method) {
        return HttpMethod.requiresRequestBody(method);
    }
}
