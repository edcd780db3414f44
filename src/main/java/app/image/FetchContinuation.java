/*
 * Saved frame for ImageEngine.fetch, whose fields carry that call's locals across suspension
 * points. On resume it stores the value in result and sets the sign bit of stateBits. It then
 * calls fetch again with this continuation, so fetch resumes from the saved frame instead of
 * starting over.
 */
package app.image;

import app.loader.ImageCache;

import app.loader.LoadPolicy;

import app.request.ImageRequest;

import app.request.RequestTarget;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public final ImageEngine owner;
    public ImageEngine repository;
    public LoadPolicy policy;
    public int index;
    public ImageRequest source;
    public int stateBits;
    public Object state;
    public ImageCache cache;
    public RequestTarget target;
    public Object result;

    public FetchContinuation(ImageEngine owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.fetch(null, null, null, null, null, this);
    }
}
