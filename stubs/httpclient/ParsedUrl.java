// Stand-in for OkHttp's HttpUrl (served as okhttp3.HttpUrl) as the decompiled builder in app.data.DeviceUseDao
// names it: a parsed URL.
package httpclient;

import okhttp3.HttpUrl;

public final class ParsedUrl {
    public final HttpUrl url;

    public ParsedUrl(HttpUrl url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
