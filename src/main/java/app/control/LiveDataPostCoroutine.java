/*
 * Coroutine body that publishes a code and timestamp pair to the service's device-state-time
 * holder. create copies the three captured values into a fresh instance bound to a new
 * continuation, invoke runs that copy once with Unit, and invokeSuspend does the single setValue
 * without suspending.
 */
package app.control;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LiveDataPostCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String code;
    public final UserDataManager service;
    public final long timestamp;

    public LiveDataPostCoroutine(final UserDataManager service, final String code, final long timestamp, final Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.code = code;
        this.timestamp = timestamp;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // The scope argument is ignored; only the continuation differs between the copy and this
        // instance.
        return new LiveDataPostCoroutine(this.service, this.code, this.timestamp, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Unit instance = Unit.INSTANCE;
        ((LiveDataPostCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        a8.m_2.T(o);
        final UserDataManager service = this.service;
        // Boxes the timestamp so the Pair holds two objects, for example the code paired with
        // 5000L.
        service.getDeviceStateTime().setValue(new Pair(this.code, new Long(this.timestamp)));
        return Unit.INSTANCE;
    }
}
