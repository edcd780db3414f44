/*
 * Resumption object for UserDataManager.updateUserLocationInfo; resuming stores the value and
 * re-enters that method.
 */
package app.control;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final UserDataManager service;

    public SyncContinuation(final UserDataManager service, final ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Both leading arguments are null; only this object carries data back into the call.
        return this.service.updateUserLocationInfo(null, null, this);
    }
}
