// Stand-in for OkHttp's Headers.Builder (served as okhttp3) as app.data.DeviceUseDao uses it: put sets a
// header, replacing any earlier value of that name.
package httpclient;

import okhttp3.Headers;

public final class ParamMap {
    private final Headers.Builder headers = new Headers.Builder();

    public ParamMap(int initialCapacity) {
    }

    public void put(String name, String value) {
        headers.set(name, value);
    }

    public Headers build() {
        return headers.build();
    }
}
