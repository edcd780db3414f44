// Stand-in for Volley's Request (not served): what app.data.LocationGeoDao's waiting-request bookkeeping
// calls on a request: its cache key, debug markers and the listener told when its network answer arrives.
package requestqueue;

import java.util.ArrayList;
import java.util.List;

public abstract class Request2 {
    private final int method;
    private final String url;
    private final List<String> markers = new ArrayList<>();
    private RequestQueueListener requestCompleteListener;

    protected Request2(int method, String url) {
        this.method = method;
        this.url = url;
    }

    /** The URL for GET (method 0) and unset (-1) requests, "method-url" for the others, as in Volley. */
    public String getCacheKey() {
        return method == 0 || method == -1 ? url : method + "-" + url;
    }

    public void addMarker(String tag) {
        if (RequestLog.enabled) {
            synchronized (markers) {
                markers.add(tag);
            }
        }
    }

    public synchronized void setNetworkRequestCompleteListener(RequestQueueListener listener) {
        this.requestCompleteListener = listener;
    }

    public synchronized RequestQueueListener getNetworkRequestCompleteListener() {
        return requestCompleteListener;
    }
}
