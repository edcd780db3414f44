package app.image;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadAllContinuation extends ContinuationImpl {

    public final VideoHolder owner;
    public VideoHolder source;
    public ItemClickListener target;
    public int stateBits;
    public Object result;

    public ReadAllContinuation(VideoHolder owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        // The top bit flags a resumption. The null argument is replaced by the saved state.
        this.stateBits |= Integer.MIN_VALUE;
        return owner.readAll(null, this);
    }
}
