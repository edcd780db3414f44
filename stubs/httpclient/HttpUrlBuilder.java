// Stand-in for OkHttp's HttpUrl.Builder (served as okhttp3) as app.data.DeviceUseDao uses it: parse answers 1
// when the text (resolved against base when given) is a valid http(s) URL, 0 otherwise; build gives it.
package httpclient;

import okhttp3.HttpUrl;

public final class HttpUrlBuilder {
    public static final int SUCCESS = 1;
    public static final int INVALID = 0;

    private HttpUrl parsed;

    public HttpUrlBuilder(int ignored) {
    }

    public int parse(ParsedUrl base, String text) {
        parsed = base == null ? HttpUrl.parse(text) : base.url.resolve(text);
        return parsed == null ? INVALID : SUCCESS;
    }

    public ParsedUrl build() {
        if (parsed == null) throw new IllegalStateException("no url parsed");
        return new ParsedUrl(parsed);
    }
}
