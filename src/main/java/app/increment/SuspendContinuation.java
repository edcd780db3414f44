package app.increment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, the Kotlin coroutine convention for marking a resumed call,
        // before re-entering recordVoucherUse.
        this.label |= 0x80000000;
        return VoucherUsageRecorder.recordVoucherUse(null, this);
    }
}
