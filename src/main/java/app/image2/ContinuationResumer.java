package app.image2;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import concurrency.ContinuationImpl;
import core.Unit;

/**
 * Resumes the continuation with Unit on every onStart. It does not remove itself from the
 * lifecycle here.
 */
public final class ContinuationResumer implements DefaultLifecycleObserver {
    public final ContinuationImpl continuation;

    public ContinuationResumer(ContinuationImpl continuationImpl) {
        this.continuation = continuationImpl;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
