/*
 * Loads a bitmap from a Glide FutureTarget inside a coroutine and hands it to Compose as an
 * ImageBitmap, or null when loading fails. invoke builds a fresh copy through create, holding the
 * same target and kind, and runs that copy's invokeSuspend once with Unit. invokeSuspend waits on
 * the future on whatever thread the coroutine runs, so it returns its value directly and never
 * suspends. All four kinds run identical bodies; the kind only decides which kind the copy from
 * create carries.
 */
package app.melnelin;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.AndroidImageBitmap;

import kotlin.ResultKt;

import com.bumptech.glide.request.FutureTarget;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This is set only on copies made by create, to the value create receives; invokeSuspend casts
     * it to CoroutineScope.
     */
    public Object scope;
    public final int kind;
    /**
     * Every copy that create makes shares this target, so all of them wait on the same Glide
     * request.
     */
    public final FutureTarget target;

    /**
     * The arity 2 given to SuspendLambda matches the two arguments, scope and continuation, that
     * invoke takes.
     */
    public BitmapLoadCoroutine(FutureTarget target, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Kinds 0 to 2 are copied unchanged; any other kind, for example 5, gives a copy with kind
        // 3, whose invokeSuspend does the same work.
        switch (kind) {
            case 0: {
                BitmapLoadCoroutine suspend = new BitmapLoadCoroutine(target, continuation, 0);
                suspend.scope = value;
                return suspend;
            }
            case 1: {
                BitmapLoadCoroutine suspend = new BitmapLoadCoroutine(target, continuation, 1);
                suspend.scope = value;
                return suspend;
            }
            case 2: {
                BitmapLoadCoroutine suspend = new BitmapLoadCoroutine(target, continuation, 2);
                suspend.scope = value;
                return suspend;
            }
            default: {
                BitmapLoadCoroutine suspend = new BitmapLoadCoroutine(target, continuation, 3);
                suspend.scope = value;
                return suspend;
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (kind) {
            case 0: {
                // The cast to CoroutineScope makes a value of any other type fail here with a
                // ClassCastException before loading starts.
                BitmapLoadCoroutine suspend = (BitmapLoadCoroutine) this.create((CoroutineScope) value, (Continuation) continuation);
                return suspend.invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 1: {
                BitmapLoadCoroutine suspend = (BitmapLoadCoroutine) this.create((CoroutineScope) value, (Continuation) continuation);
                return suspend.invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 2: {
                BitmapLoadCoroutine suspend = (BitmapLoadCoroutine) this.create((CoroutineScope) value, (Continuation) continuation);
                return suspend.invokeSuspend(kotlin.Unit.INSTANCE);
            }
            default: {
                BitmapLoadCoroutine suspend = (BitmapLoadCoroutine) this.create((CoroutineScope) value, (Continuation) continuation);
                return suspend.invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        switch (kind) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // This rethrows if the coroutine was resumed with a failed Result; on the first
                // call from invoke the value is Unit, so nothing is thrown.
                ResultKt.throwOnFailure(value);
                FutureTarget future = target;
                Object result;
                try {
                    // Future.get blocks until the request completes, and the Bitmap cast sits
                    // inside the try, so a result of the wrong type is caught just like a load
                    // error.
                    Object loaded = (Bitmap) future.get();
                    result = loaded;
                } catch (Throwable e) {
                    // Errors from get, such as an ExecutionException, an InterruptedException or a
                    // cancellation, become a Result failure instead of propagating.
                    Object failure = ResultKt.createFailure(e);
                    result = failure;
                }
                // a failed load yields no image
                if (result instanceof Result.Failure) {
                    result = null;
                }
                Bitmap bitmap = (Bitmap) result;
                // A successful load that yields a null bitmap also ends as null, so callers see
                // one outcome for both a failure and a missing image.
                return bitmap != null ? new AndroidImageBitmap(bitmap) : null;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // This repeats the kind 0 steps: rethrow a failed resume, wait on the future, map
                // any error to null and wrap a non-null bitmap.
                ResultKt.throwOnFailure(value);
                FutureTarget future = target;
                Object result;
                try {
                    Object loaded = (Bitmap) future.get();
                    result = loaded;
                } catch (Throwable e) {
                    Object failure = ResultKt.createFailure(e);
                    result = failure;
                }
                if (result instanceof Result.Failure) {
                    result = null;
                }
                Bitmap bitmap = (Bitmap) result;
                return bitmap != null ? new AndroidImageBitmap(bitmap) : null;
            }
            case 2: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(value);
                FutureTarget future = target;
                Object result;
                try {
                    Object loaded = (Bitmap) future.get();
                    result = loaded;
                } catch (Throwable e) {
                    Object failure = ResultKt.createFailure(e);
                    result = failure;
                }
                if (result instanceof Result.Failure) {
                    result = null;
                }
                Bitmap bitmap = (Bitmap) result;
                return bitmap != null ? new AndroidImageBitmap(bitmap) : null;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The default branch also serves the kind-3 copies that create makes for
                // out-of-range kinds.
                ResultKt.throwOnFailure(value);
                FutureTarget future = target;
                Object result;
                try {
                    Object loaded = (Bitmap) future.get();
                    result = loaded;
                } catch (Throwable e) {
                    Object failure = ResultKt.createFailure(e);
                    result = failure;
                }
                if (result instanceof Result.Failure) {
                    result = null;
                }
                Bitmap bitmap = (Bitmap) result;
                return bitmap != null ? new AndroidImageBitmap(bitmap) : null;
            }
        }
    }
}
