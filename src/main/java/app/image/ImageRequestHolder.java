package app.image;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

/**
 * The image request currently attached to one target view. Clearing it (SuspendTask kind 10)
 * cancels the request's job and removes its observers from the lifecycle.
 */
public final class ImageRequestHolder {
    public RequestDelegate currentRequest;

    /** One running request: its job, the lifecycle it observes and the target's own observer. */
    public static final class RequestDelegate implements DefaultLifecycleObserver {
        public final Lifecycle lifecycle;
        public final Job job;
        public final LifecycleObserver targetObserver;

        public RequestDelegate(Lifecycle lifecycle, Job job, LifecycleObserver targetObserver) {
            this.lifecycle = lifecycle;
            this.job = job;
            this.targetObserver = targetObserver;
        }

        /** A destroyed lifecycle ends the request. */
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            job.cancel((CancellationException) null);
        }
    }
}
