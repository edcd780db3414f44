/*
 * A continuation frame for BindRepository.executeBind. On resume it records the result, flags
 * labelState and re-enters executeBind with false and null. Unlike the load and start frames, it
 * returns whatever comes back without wrapping it in gk.m_2.
 */
package app.binddevice;

public final class PageSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;
    public Object result;
    // Sign bit marks this frame as resumed for the owner's state machine.
    public int labelState;
    public final BindRepository owner;

    public PageSaveContinuation(BindRepository bindRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = bindRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.executeBind(false, null, this);
    }
}
