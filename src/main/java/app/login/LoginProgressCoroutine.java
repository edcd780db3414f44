/*
 * Shows the "logging in" loading view as the body of a coroutine started in a CoroutineScope, with
 * the label taken from the fragment's login_logging_in string resource. invoke is the entry point:
 * it calls create to build a fresh instance that carries the same fragment and kind but the
 * caller's continuation, then runs invokeSuspend on it with Unit as the resume value. The body
 * never suspends. It returns whatever showLoadingView returns, and invoke passes that value
 * straight back. Every kind runs the same steps.
 */
package app.login;

import app.support.AppUtils;
import resources.ResourceUtils;
import com.briteto.parent.login.MainLoginFragment;
import com.yiqicheng.parental.R;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * 登录进度显示协程类
 *
 * 核心功能：显示"登录中"加载框，各 kind 变体的逻辑相同。
 */
public final class LoginProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Used only as the context for looking up the string resource. create hands this same
     * reference to each new instance.
     */
    public final MainLoginFragment fragment;  // MainLoginFragment 实例引用
    /**
     * No branch behaves differently from another. create turns any value outside 0 to 3 into 4, so
     * an instance built with kind 7, or with kind -1, produces copies with kind 4.
     */
    public final int kind;                     // 协程变体标识符

    /**
     * 构造函数
     * @param fragment MainLoginFragment 实例
     * @param continuation 协程续体，用于协程挂起/恢复调度
     * @param kind 变体标识符
     */
    public LoginProgressCoroutine(MainLoginFragment fragment, Continuation continuation, int kind) {
        // Arity 2 matches the Function2 shape of invoke, which takes the scope and the
        // continuation.
        super(2, continuation);
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * 创建协程实例（变体入口）
     * 根据 kind 值创建不同变体的协程实例
     */
    @Override
    public final Continuation create(Object param1, Continuation continuation) {
        MainLoginFragment frag = this.fragment;

        // param1, the scope, is ignored. Only the captured fields and the new continuation go into
        // the copy.
        switch (this.kind) {
            case 0:
                return new LoginProgressCoroutine(frag, continuation, 0);
            case 1:
                return new LoginProgressCoroutine(frag, continuation, 1);
            case 2:
                return new LoginProgressCoroutine(frag, continuation, 2);
            case 3:
                return new LoginProgressCoroutine(frag, continuation, 3);
            default:
                return new LoginProgressCoroutine(frag, continuation, 4);
        }
    }

    /**
     * 启动协程执行（变体入口）
     * 根据 kind 值启动不同变体的协程
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;

        // Unlike LoginResultCoroutine, which always returns Unit, every branch here returns the
        // value from invokeSuspend. A caller that uses the result therefore receives
        // showLoadingView's value.
        switch (kind) {
            case 0:
                return ((LoginProgressCoroutine) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LoginProgressCoroutine) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((LoginProgressCoroutine) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((LoginProgressCoroutine) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LoginProgressCoroutine) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * 协程主体执行入口
     * 每个变体实现相同的加载框显示逻辑
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        MainLoginFragment fragment = this.fragment;

        switch (kind) {
            // throwOnFailure rethrows if result is a failed Result, so a failed resume throws
            // before the loading view is requested.
            case 0:
                {
                    // kind=0 变体入口
                    ResultKt.throwOnFailure(result);
                    // Reading this static list initializes LoadingViewRegistry's class before a
                    // view is shown.
                    // Returns showLoadingView's value as the coroutine result.
                    return AppUtils.showLoadingView(ResourceUtils.getString(fragment, R.string.login_logging_in));
                }
            // Cases 1 to 4 repeat case 0 exactly. A change to the label or the call has to be made
            // in all five branches.
            case 1:
                {
                    // kind=1 变体入口
                    ResultKt.throwOnFailure(result);
                    return AppUtils.showLoadingView(ResourceUtils.getString(fragment, R.string.login_logging_in));
                }
            case 2:
                {
                    // kind=2 变体入口
                    ResultKt.throwOnFailure(result);
                    return AppUtils.showLoadingView(ResourceUtils.getString(fragment, R.string.login_logging_in));
                }
            case 3:
                {
                    // kind=3 变体入口
                    ResultKt.throwOnFailure(result);
                    return AppUtils.showLoadingView(ResourceUtils.getString(fragment, R.string.login_logging_in));
                }
            default:
                {
                    // kind=4 变体入口
                    ResultKt.throwOnFailure(result);
                    return AppUtils.showLoadingView(ResourceUtils.getString(fragment, R.string.login_logging_in));
                }
        }
    }
}
