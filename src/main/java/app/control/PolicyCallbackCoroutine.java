/*
 * Coroutine body that reports a policy sync outcome to a ResultCallback: mode 0 reports failure
 * and any other mode reports success. create makes a fresh instance for a new continuation, invoke
 * runs that instance once with Unit, and invokeSuspend cancels any shown toast before calling the
 * callback, so no toast remains when the callback acts.
 */
package app.control;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.drabelia.mkbase.utils.ToastUtils;
import kotlin.jvm.functions.Function2;
import zi.ListHolder;

public final class PolicyCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Zero selects the failure branch; every other value selects success.
     */
    public final int mode;
    public final ResultCallback mSyncPolicyCallback;

    public PolicyCallbackCoroutine(final ResultCallback mSyncPolicyCallback, final Continuation continuation, final int mode) {
        super(2, continuation);
        this.mode = mode;
        this.mSyncPolicyCallback = mSyncPolicyCallback;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        Continuation p2;
        switch (this.mode) {
            default: {
                // Any non-zero mode becomes 1 in the copy, so mode 7 yields a copy with mode 1,
                // which still takes the success branch.
                p2 = new PolicyCallbackCoroutine(this.mSyncPolicyCallback, continuation, 1);
                break;
            }
            case 0: {
                p2 = new PolicyCallbackCoroutine(this.mSyncPolicyCallback, continuation, 0);
                break;
            }
        }
        return p2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            default: {
                // Both branches run the same steps; the value of invokeSuspend is discarded and
                // Unit is returned.
                final Object create = this.create((CoroutineScope)o, (Continuation)o2);
                final Unit instance = Unit.INSTANCE;
                ((PolicyCallbackCoroutine)create).invokeSuspend(instance);
                return instance;
            }
            case 0: {
                final Object create2 = this.create((CoroutineScope)o, (Continuation)o2);
                final Unit instance2 = Unit.INSTANCE;
                ((PolicyCallbackCoroutine)create2).invokeSuspend(instance2);
                return instance2;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        switch (this.mode) {
            default: {
                a8.m_2.T(o);
                final ArrayList items = ListHolder.items;
                ToastUtils.cancelToast();
                this.mSyncPolicyCallback.success();
                return Unit.INSTANCE;
            }
            case 0: {
                a8.m_2.T(o);
                final ArrayList items = ListHolder.items;
                ToastUtils.cancelToast();
                // Reports error code -1 with a fixed message; the callback receives no exception
                // object.
                this.mSyncPolicyCallback.fail(-1, "\u5b69\u5b50\u7b56\u7565\u8def\u5f84\u6570\u636e\u4e0d\u5b58\u5728\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0");
                return Unit.INSTANCE;
            }
        }
    }
}
