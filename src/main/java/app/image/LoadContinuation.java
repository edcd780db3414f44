/*
 * Saved frame for the static ImageEngine.load, with fields carrying that call's locals, including
 * a FetchRequest, across suspension points. On resume it records the value, sets the sign bit of
 * stateBits, and re-enters load with owner as the engine and this continuation, so load resumes
 * from the saved frame.
 */
package app.image;

import app.fetch.FetchRequest;

import app.loader.ImageCache;

import app.loader.LoadPolicy;

import app.request.ImageRequest;

import app.request.RequestTarget;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public final ImageEngine owner;
    public ImageEngine repository;
    public LoadPolicy policy;
    public int index;
    public ImageRequest source;
    public FetchRequest request;
    public Object state;
    public int stateBits;
    public ImageCache cache;
    public RequestTarget target;
    public Object result;

    public LoadContinuation(ImageEngine owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        this.stateBits |= Integer.MIN_VALUE;
        return ImageEngine.load(owner, null, null, null, null, null, null, this);
    }
}
