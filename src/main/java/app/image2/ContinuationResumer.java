/*
 * Bridges a lifecycle to a coroutine by resuming the held continuation with Unit when the observed
 * owner reaches onStart. The other lifecycle callbacks keep DefaultLifecycleObserver's empty
 * defaults.
 */
package app.image2;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationResumer implements DefaultLifecycleObserver {
    public final CancellableContinuation<Unit> continuation;

    public ContinuationResumer(CancellableContinuation<Unit> continuationImpl) {
        this.continuation = continuationImpl;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
