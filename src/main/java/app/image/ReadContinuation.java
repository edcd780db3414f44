/*
 * Saved frame for a suspending intercept call on Coil's EngineInterceptor, keeping the holder
 * across suspension. On resume it stores the value, flags stateBits with the sign bit, and
 * re-enters intercept with this frame.
 */
package app.image;

import coil.intercept.EngineInterceptor;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {

    public final EngineInterceptor owner;
    public EngineInterceptor repository;
    public VideoHolder source;
    public int stateBits;
    public Object result;

    public ReadContinuation(EngineInterceptor owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.intercept(null, this);
    }
}
