/*
 * Kotlin coroutine body that shows a toast with the "logging in" string, resolved through the held
 * login fragment. It follows the SuspendLambda protocol. create copies the lambda onto a new
 * continuation, keeping the same fragment and selector. invoke calls create and then runs
 * invokeSuspend directly on the copy. invokeSuspend does its work without any suspension point.
 * Every selector value produces the same toast.
 */
package app.login;

import resources.ResourceUtils;
import com.briteto.parent.login.OverseasLoginFragment;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoggingInCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selector. create keeps 0 to 3 as they are and turns any other value into 4. invokeSuspend
     * handles 4 in its default branch, which does the same as the other branches.
     */
    public final int $id;
    /**
     * Fragment used to resolve the string resource. It is captured at construction and copied into
     * every instance that create builds.
     */
    public final OverseasLoginFragment $loginActivity;

    public LoggingInCoroutine(OverseasLoginFragment overseasLoginFragment, Continuation completion, int i) {
        // Arity 2 matches Function2: the first argument is the coroutine scope and the second is
        // the completion continuation.
        super(2, completion);
        this.$id = i;
        this.$loginActivity = overseasLoginFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.$id) {
            case 0:
                return new LoggingInCoroutine(this.$loginActivity, completion, 0);
            case 1:
                return new LoggingInCoroutine(this.$loginActivity, completion, 1);
            case 2:
                return new LoggingInCoroutine(this.$loginActivity, completion, 2);
            case 3:
                return new LoggingInCoroutine(this.$loginActivity, completion, 3);
            default:
                return new LoggingInCoroutine(this.$loginActivity, completion, 4);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int id = this.$id;
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (id) {
            case 0:
                // The result of invokeSuspend is discarded and Unit is returned. This matches
                // every branch, because invokeSuspend here either returns Unit or throws.
                LoggingInCoroutine loggingInCoroutine = (LoggingInCoroutine) create(coroutineScope, completion);
                Unit unit = Unit.INSTANCE;
                loggingInCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                LoggingInCoroutine loggingInCoroutine2 = (LoggingInCoroutine) create(coroutineScope, completion);
                Unit unit2 = Unit.INSTANCE;
                loggingInCoroutine2.invokeSuspend(unit2);
                return unit2;
            case 2:
                LoggingInCoroutine loggingInCoroutine3 = (LoggingInCoroutine) create(coroutineScope, completion);
                Unit unit3 = Unit.INSTANCE;
                loggingInCoroutine3.invokeSuspend(unit3);
                return unit3;
            case 3:
                LoggingInCoroutine loggingInCoroutine4 = (LoggingInCoroutine) create(coroutineScope, completion);
                Unit unit4 = Unit.INSTANCE;
                loggingInCoroutine4.invokeSuspend(unit4);
                return unit4;
            default:
                LoggingInCoroutine loggingInCoroutine5 = (LoggingInCoroutine) create(coroutineScope, completion);
                Unit unit5 = Unit.INSTANCE;
                loggingInCoroutine5.invokeSuspend(unit5);
                return unit5;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int id = this.$id;
        Unit unit = Unit.INSTANCE;
        OverseasLoginFragment overseasLoginFragment = this.$loginActivity;
        switch (id) {
            case 0:
                // throwOnFailure rethrows if the coroutine was resumed with a failed Result, so
                // the toast appears only on a normal start.
                ResultKt.throwOnFailure(obj);
                // Nothing after this line suspends, so the coroutine completes within this single
                // call.
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
            case 3:
                ResultKt.throwOnFailure(obj);
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
        }
    }
}
