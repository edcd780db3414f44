/*
 * Resumption object for UserDataManager.loadBanners; each resume stores the value and calls it
 * again.
 */
package app.control;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final UserDataManager service;

    public StateContinuation(final UserDataManager service, final ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets only the sign bit, so state 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return this.service.loadBanners(this);
    }
}
