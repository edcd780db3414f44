package requests;

import kotlin.jvm.functions.Function1;

/** A request with its id and the two observers told about it. */
public final class TrackedRequest {
    public final long id;
    public final RequestData data;
    public final Function1 firstObserver;
    public final Function1 secondObserver;

    public TrackedRequest(long id, RequestData data, Function1 firstObserver, Function1 secondObserver) {
        this.id = id;
        this.data = data;
        this.firstObserver = firstObserver;
        this.secondObserver = secondObserver;
    }
}
