/*
 * Resumption object for LocationMgr.fetchGoogleGeocode. invokeSuspend saves the value it receives,
 * sets the sign bit of suspendFlags and re-enters that method, passing itself.
 */
package app.location;

public final class ResultContinuation extends mk.c_2 {
    public final LocationMgr parent;
    public Object result;
    public int suspendFlags;

    public ResultContinuation(LocationMgr parent, mk.c_2 continuation) {
        super(continuation);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.parent.fetchGoogleGeocode(0.0d, 0.0d, this);
    }
}
