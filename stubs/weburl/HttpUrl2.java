// Stand-in for OkHttp's HttpUrl (served as okhttp3.HttpUrl) under the name app.data.DeviceUseDao uses:
// parse gives the parsed URL, or null when the text is not an http(s) URL.
package weburl;

import okhttp3.HttpUrl;

public final class HttpUrl2 {
    public final HttpUrl url;

    private HttpUrl2(HttpUrl url) {
        this.url = url;
    }

    public static HttpUrl2 parse(String text) {
        HttpUrl url = HttpUrl.parse(text);
        return url == null ? null : new HttpUrl2(url);
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
