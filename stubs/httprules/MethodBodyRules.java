// Stand-in for OkHttp's HttpMethod (served as okhttp3.internal.http.HttpMethod) under the second name
// app.data.DeviceUseDao uses.
package httprules;

import okhttp3.internal.http.HttpMethod;

public final class MethodBodyRules {
    private MethodBodyRules() {
    }

    public static boolean requiresBody(String method) {
        return HttpMethod.requiresRequestBody(method);
    }
}
