/*
 * Resumption object for UserDataManager.buildControlTips, holding the list being built between
 * suspensions; each resume stores the incoming value and calls that method again.
 */
package app.control;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListLoadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final UserDataManager service;
    public ArrayList items;

    public ListLoadContinuation(final UserDataManager service, final ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit only, so state 0 becomes Integer.MIN_VALUE.
        this.state |= Integer.MIN_VALUE;
        return this.service.buildControlTips(this);
    }
}
