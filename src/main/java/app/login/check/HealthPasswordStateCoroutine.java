/*
 * Clears a busy flag on HealthDevicePasswordActivity and then redraws it, as a coroutine body that
 * completes without suspending. Branch 0 clears creating, branch 1 sets loading and clears
 * querying, and any other value clears viewing. Every branch then calls updateViews, so the screen
 * is rebuilt from the new flags. create copies activity and branch into a fresh instance, and
 * invoke runs that copy's invokeSuspend immediately and returns Unit.
 */
package app.login.check;

import com.briteto.parent.me.HealthDevicePasswordActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// branch selects which busy flag is reset before the views are refreshed
public final class HealthPasswordStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Any value other than 0 or 1 reaches the default case in every switch.
     */
    public final int branch;
    public final HealthDevicePasswordActivity activity;

    /**
     * Arity 2 matches invoke's scope and continuation arguments.
     */
    public HealthPasswordStateCoroutine(HealthDevicePasswordActivity activity, Continuation continuation, int branch) {
        super(2, continuation);
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (branch) {
            case 0:
                return new HealthPasswordStateCoroutine(activity, continuation, 0);
            case 1:
                return new HealthPasswordStateCoroutine(activity, continuation, 1);
            default:
                return new HealthPasswordStateCoroutine(activity, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = branch;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation2 = (Continuation) obj2;
        switch (i) {
            case 0:
                HealthPasswordStateCoroutine coroutine = (HealthPasswordStateCoroutine) create(coroutineScope, continuation2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 1:
                HealthPasswordStateCoroutine coroutine2 = (HealthPasswordStateCoroutine) create(coroutineScope, continuation2);
                Unit unit2 = Unit.INSTANCE;
                coroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                HealthPasswordStateCoroutine coroutine3 = (HealthPasswordStateCoroutine) create(coroutineScope, continuation2);
                Unit unit3 = Unit.INSTANCE;
                coroutine3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = branch;
        Unit unit = Unit.INSTANCE;
        HealthDevicePasswordActivity activity = this.activity;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                activity.creating = false;
                // updateViews must follow the flag change; called earlier, it would render the
                // stale busy state.
                activity.updateViews();
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // loading is set in the same step as querying is cleared, so the single
                // updateViews call sees both changes.
                activity.loading = true;
                activity.querying = false;
                activity.updateViews();
                return unit;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                activity.viewing = false;
                // updateViews runs after viewing is cleared, as in the other branches.
                activity.updateViews();
                return unit;
        }
    }
}
