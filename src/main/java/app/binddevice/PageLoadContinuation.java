/*
 * A continuation frame for BindRepository.fetchBindStatus. On resume it stores the incoming
 * result, flags labelState and calls fetchBindStatus again with itself. It passes the suspend
 * marker through unchanged and wraps any finished value in gk.m_2.
 */
package app.binddevice;

public final class PageLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    // Sign bit marks this frame as resumed for the owner's state machine.
    public int labelState;
    public final BindRepository owner;

    public PageLoadContinuation(BindRepository bindRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = bindRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        Object fetchBindStatus = this.owner.fetchBindStatus(this);
        if (fetchBindStatus == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return fetchBindStatus;
        }
        return new gk.m_2(fetchBindStatus);
    }
}
