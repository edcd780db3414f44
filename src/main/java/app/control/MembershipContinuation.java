/*
 * Resumption object for LoginMgr.reportUnreportedOrders: invokeSuspend records the resumed value,
 * flags the state and calls the method again with itself.
 */
package app.control;

import org.json.JSONException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MembershipContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final LoginMgr service;

    public MembershipContinuation(final LoginMgr service, final ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        try {
            return this.service.reportUnreportedOrders(this);
        } catch (JSONException e) {
            // The JSONException leaves unwrapped, so code up the coroutine sees the original type
            // rather than a RuntimeException wrapper; the throw keyword only satisfies javac,
            // since rethrow never returns.
            throw MembershipContinuation.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows t unchanged: invokeSuspend declares no checked exception, so javac has to be told.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
