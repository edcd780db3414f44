/*
 * Resumption object for LoginMgr.refreshDeviceList; each resume records the value and re-enters
 * that method.
 */
package app.control;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileRefreshContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final LoginMgr service;

    public ProfileRefreshContinuation(final LoginMgr service, final ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets only the sign bit, so state 3 becomes 0x80000003.
        this.state |= Integer.MIN_VALUE;
        return this.service.refreshDeviceList(this);
    }
}
