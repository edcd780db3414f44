/*
 * Saved frame for a suspending proceed call on Coil's RealInterceptorChain, keeping the holder and
 * interceptor across suspension. On resume it stores the value, sets the sign bit of stateBits,
 * and re-enters proceed with this frame.
 */
package app.image;

import coil.intercept.Interceptor;
import coil.intercept.RealInterceptorChain;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadAllContinuation extends ContinuationImpl {

    public final RealInterceptorChain owner;
    public VideoHolder source;
    public Interceptor target;
    public int stateBits;
    public Object result;

    public ReadAllContinuation(RealInterceptorChain owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.proceed(null, this);
    }
}
