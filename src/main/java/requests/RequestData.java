package requests;

import okhttp3.Request;

/** The request a tracked request is made for. */
public final class RequestData {
    public final Request request;

    public RequestData(Request request) {
        this.request = request;
    }
}
