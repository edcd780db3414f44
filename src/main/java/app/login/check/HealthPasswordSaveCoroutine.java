/*
 * Applies a password record result to a HealthDevicePasswordActivity as a coroutine body that
 * finishes in one step without suspending. The branch value fixed at construction picks the
 * update, and each branch first stores the record in activity.passwordRecord. Branch 0 then hides
 * it, sets loading, empties the question input and shows the created message. Branch 1 only sets
 * revealed. Any other value sets revealed, empties the input and shows the query-success message.
 * create copies activity, record and branch into a fresh instance, and invoke runs that copy's
 * invokeSuspend at once and returns Unit.
 */
package app.login.check;

import com.briteto.parent.me.HealthDevicePasswordActivity;
import com.briteto.parent.me.model.HealthDevicePasswordRecord;
import com.drabelia.mkbase.utils.ToastUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// branch selects which password result is applied to the activity
public final class HealthPasswordSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Values other than 0 and 1 take the default case in all three switches, so any such value
     * acts like 2.
     */
    public final int branch;
    public final HealthDevicePasswordActivity activity;
    /**
     * Assigned to activity.passwordRecord as is, in every branch.
     */
    public final HealthDevicePasswordRecord record;

    /**
     * The arity 2 matches the two arguments invoke receives: the coroutine scope and the
     * continuation.
     */
    public HealthPasswordSaveCoroutine(HealthDevicePasswordActivity activity, HealthDevicePasswordRecord record, Continuation continuation, int branch) {
        super(2, continuation);
        this.branch = branch;
        this.activity = activity;
        this.record = record;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (branch) {
            case 0:
                HealthDevicePasswordRecord record = this.record;
                return new HealthPasswordSaveCoroutine(activity, record, continuation, 0);
            case 1:
                HealthDevicePasswordRecord record1 = this.record;
                return new HealthPasswordSaveCoroutine(activity, record1, continuation, 1);
            default:
                HealthDevicePasswordRecord record2 = this.record;
                return new HealthPasswordSaveCoroutine(activity, record2, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = branch;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation2 = (Continuation) obj2;
        switch (i) {
            case 0:
                HealthPasswordSaveCoroutine coroutine = (HealthPasswordSaveCoroutine) create(coroutineScope, continuation2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 1:
                HealthPasswordSaveCoroutine coroutine2 = (HealthPasswordSaveCoroutine) create(coroutineScope, continuation2);
                Unit unit2 = Unit.INSTANCE;
                coroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                HealthPasswordSaveCoroutine coroutine3 = (HealthPasswordSaveCoroutine) create(coroutineScope, continuation2);
                Unit unit3 = Unit.INSTANCE;
                coroutine3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = branch;
        Unit unit = Unit.INSTANCE;
        HealthDevicePasswordRecord record = this.record;
        HealthDevicePasswordActivity activity = this.activity;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The record is stored before the flags and the toast, so any later view update
                // reads the new record.
                activity.passwordRecord = record;
                // A created password is stored hidden and loading is set. The question input is then
                // emptied so no earlier answer stays on screen.
                activity.revealed = false;
                activity.loading = true;
                activity.getBinding().questionInput.setText("");
                ToastUtils.show(activity.getString(com.yiqicheng.parental.R.string.health_device_password_created));
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                activity.passwordRecord = record;
                // This branch shows the record without clearing the input or showing a message.
                activity.revealed = true;
                return unit;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                activity.passwordRecord = record;
                activity.revealed = true;
                // The input is cleared only after revealed is set, matching the order used in
                // branch 0.
                activity.getBinding().questionInput.setText("");
                ToastUtils.show(activity.getString(com.yiqicheng.parental.R.string.health_device_password_query_success));
                return unit;
        }
    }
}
