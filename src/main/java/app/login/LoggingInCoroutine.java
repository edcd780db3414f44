package app.login;

import resources.ResourceUtils;
import com.briteto.parent.login.OverseasLoginFragment;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

/**
 * Five coroutine bodies chosen by id, all identical. Each shows the logging-in toast and finishes
 * with the unit value.
 */
public final class LoggingInCoroutine extends mk.i_2 implements tk.n_2 {
    public final int $id;
    public final OverseasLoginFragment $loginActivity;

    /**
     * completion goes to the superclass. The fragment is kept only to look up the toast text.
     */
    public LoggingInCoroutine(OverseasLoginFragment overseasLoginFragment, kk.d_2 completion, int i) {
        super(2, completion);
        this.$id = i;
        this.$loginActivity = overseasLoginFragment;
    }

    @Override
    public final kk.d_2 create(Object obj, kk.d_2 completion) {
        // Each copy keeps its id and fragment. Any id above 3 or below 0 becomes 4, which behaves
        // the same as the others.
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
        // Every id discards the invokeSuspend result and returns unit, so callers never receive
        // anything else.
        int id = this.$id;
        el.g0_2 coroutineScope = (el.g0_2) p1;
        kk.d_2 completion = (kk.d_2) p2;
        switch (id) {
            case 0:
                LoggingInCoroutine loggingInCoroutine = (LoggingInCoroutine) create(coroutineScope, completion);
                gk.b0_2 unit = gk.b0_2.a;
                loggingInCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                LoggingInCoroutine loggingInCoroutine2 = (LoggingInCoroutine) create(coroutineScope, completion);
                gk.b0_2 unit2 = gk.b0_2.a;
                loggingInCoroutine2.invokeSuspend(unit2);
                return unit2;
            case 2:
                LoggingInCoroutine loggingInCoroutine3 = (LoggingInCoroutine) create(coroutineScope, completion);
                gk.b0_2 unit3 = gk.b0_2.a;
                loggingInCoroutine3.invokeSuspend(unit3);
                return unit3;
            case 3:
                LoggingInCoroutine loggingInCoroutine4 = (LoggingInCoroutine) create(coroutineScope, completion);
                gk.b0_2 unit4 = gk.b0_2.a;
                loggingInCoroutine4.invokeSuspend(unit4);
                return unit4;
            default:
                LoggingInCoroutine loggingInCoroutine5 = (LoggingInCoroutine) create(coroutineScope, completion);
                gk.b0_2 unit5 = gk.b0_2.a;
                loggingInCoroutine5.invokeSuspend(unit5);
                return unit5;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int id = this.$id;
        gk.b0_2 unit = gk.b0_2.a;
        OverseasLoginFragment overseasLoginFragment = this.$loginActivity;
        switch (id) {
            case 0:
                lk.a_2 coroutineSingletons = lk.a_2.COROUTINE_SUSPENDED;
                // The toast is reached only after this call returns. An exception thrown here
                // skips it.
                a8.m_2.T(obj);
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
            case 1:
                lk.a_2 coroutineSingletons2 = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
            case 2:
                lk.a_2 coroutineSingletons3 = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
            case 3:
                lk.a_2 coroutineSingletons4 = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
            default:
                lk.a_2 coroutineSingletons5 = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                ToastUtils.show(ResourceUtils.getString(overseasLoginFragment, R.string.login_logging_in));
                return unit;
        }
    }
}
