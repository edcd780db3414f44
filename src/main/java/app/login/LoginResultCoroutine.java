/*
 * Finishes a login attempt on the coroutine side. It closes loading views first, then takes one of
 * two paths depending on whether the returned user model is null. On failure it only shows a
 * message. On success it shows a toast, marks the model as logged in, stores it in the LoginMgr
 * singleton, sends its JSON to MkWebBridge and finally calls loginSuccess with the fragment's host
 * activity. invoke builds a copy through create, runs the body once, and always returns Unit. Kind
 * 2 differs from the others only in running PostLoginHook.run() between the dismissal and the null
 * check.
 */
package app.login;

import app.login.bind.BindPhoneDialog;
import app.control.LoginMgr;
import app.hook.PostLoginHook;
import logging.LogFormatter;
import app.support.AppUtils;
import resources.ResourceUtils;
import app.bootstrap.MkWebBridge;
import com.briteto.parent.login.MainLoginFragment;
import com.briteto.parent.login.model.LoginUserModel;
import com.drabelia.mkbase.utils.JsonUtils;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * 登录结果处理协程类
 *
 * 核心功能：
 * 1. 关闭加载框
 * 2. 用户模型为空时提示登录失败
 * 3. 否则提示登录成功，保存用户信息，并通知 LoginMgr 登录成功
 */
public final class LoginResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * May be null, and null selects the failure branch. On success this same object has
     * setLogin(true) called on it and is then handed to LoginMgr.
     */
    public final LoginUserModel model;      // 登录返回的用户模型
    public final MainLoginFragment fragment; // Fragment 实例
    /**
     * Only 2 changes the behaviour. create maps any value outside 0 to 3 to 4, which behaves like
     * 0.
     */
    public final int kind;                   // 协程变体标识符

    /**
     * 构造函数
     * @param model 登录用户模型
     * @param fragment MainLoginFragment 实例
     * @param continuation 协程续体，用于协程挂起/恢复调度
     * @param kind 变体标识符，对应不同 case 分支
     */
    public LoginResultCoroutine(LoginUserModel model, MainLoginFragment fragment,
                                Continuation continuation, int kind) {
        // Arity 2 matches invoke(scope, continuation) from Function2.
        super(2, continuation);
        this.kind = kind;
        this.model = model;
        this.fragment = fragment;
    }

    /**
     * 创建协程实例（变体入口）
     * 根据 kind 值创建不同变体的协程实例
     *
     * @param param1 未使用的参数
     * @param continuation 协程续体
     * @return 创建的协程对象
     */
    @Override
    public final Continuation create(Object param1, Continuation continuation) {
        LoginUserModel userModel = this.model;
        MainLoginFragment frag = this.fragment;

        // Each copy shares the model and fragment references with this instance. Only the
        // continuation is new.
        switch (this.kind) {
            case 0:
                return new LoginResultCoroutine(userModel, frag, continuation, 0);
            case 1:
                return new LoginResultCoroutine(userModel, frag, continuation, 1);
            case 2:
                return new LoginResultCoroutine(userModel, frag, continuation, 2);
            case 3:
                return new LoginResultCoroutine(userModel, frag, continuation, 3);
            default:
                return new LoginResultCoroutine(userModel, frag, continuation, 4);
        }
    }

    /**
     * 启动协程执行（变体入口）
     * 根据 kind 值启动不同变体的协程
     *
     * @param scope 协程作用域
     * @param continuation 协程续体
     * @return Unit.INSTANCE
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;

        // invokeSuspend's return value is discarded in every branch, so callers always get
        // Unit.INSTANCE.
        switch (kind) {
            case 0:
                {
                    LoginResultCoroutine coroutine = (LoginResultCoroutine) create(coroutineScope, cont);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    LoginResultCoroutine coroutine = (LoginResultCoroutine) create(coroutineScope, cont);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    LoginResultCoroutine coroutine = (LoginResultCoroutine) create(coroutineScope, cont);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    LoginResultCoroutine coroutine = (LoginResultCoroutine) create(coroutineScope, cont);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    LoginResultCoroutine coroutine = (LoginResultCoroutine) create(coroutineScope, cont);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * 协程主体执行入口
     * 处理登录结果的逻辑
     *
     * @param result 恢复时传入的结果
     * @return Unit.INSTANCE
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        LoginUserModel userModel = this.model;
        MainLoginFragment fragment = this.fragment;
        // Every branch returns this value once its side effects are done.
        Object unit = Unit.INSTANCE;

        switch (kind) {
            case 0:
                {
                    // kind=0 变体
                    ResultKt.throwOnFailure(result);
                    // Runs before the null check, so loading views are closed on both success and
                    // failure, and before any message is shown.
                    AppUtils.dismissLoadingViews();

                    // On a null model only the failure is shown as a toast, and
                    // setLoginUserModel and loginSuccess are not called.
                    if (userModel == null) {
                        // The text is the login_failed string, a full-width colon and the
                        // return_value_null string, in that order. For example, the result has the
                        // form "<login_failed>：<return_value_null>".
                        LogFormatter.showJoined(ResourceUtils.getString(fragment, R.string.login_failed),
                                "：", ResourceUtils.getString(fragment, R.string.return_value_null));
                    } else {
                        // On success the steps run in a fixed order: toast, flag, store, broadcast
                        // the JSON, then loginSuccess.
                        ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_successful));
                        // Set before the model is stored and before it is turned into JSON, so
                        // both see the flag already true.
                        userModel.setLogin(true);
                        // The manager is a shared singleton. Storing the model here before
                        // loginSuccess means the manager already holds it when that call runs.
                        LoginMgr loginMgr = LoginMgr.Companion.getInstance();
                        loginMgr.setLoginUserModel(userModel);
                        // The model is serialized with JsonUtils and dispatched before
                        // loginSuccess, so the bridge receives the data first.
                        MkWebBridge.instance.dispatchLoginInfo(JsonUtils.toJson(userModel));
                        // The arguments are true, the fixed tag "loginAction" and the activity
                        // obtained from the fragment through the static getHostActivity accessor.
                        loginMgr.loginSuccess(true, "loginAction", MainLoginFragment.getHostActivity(fragment));
                    }
                    return unit;
                }

            case 1:
                {
                    // kind=1 变体（与 kind=0 逻辑相同）
                    ResultKt.throwOnFailure(result);
                    AppUtils.dismissLoadingViews();

                    if (userModel == null) {
                        LogFormatter.showJoined(ResourceUtils.getString(fragment, R.string.login_failed),
                                "：", ResourceUtils.getString(fragment, R.string.return_value_null));
                    } else {
                        ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_successful));
                        userModel.setLogin(true);
                        LoginMgr loginMgr = LoginMgr.Companion.getInstance();
                        loginMgr.setLoginUserModel(userModel);
                        MkWebBridge.instance.dispatchLoginInfo(JsonUtils.toJson(userModel));
                        loginMgr.loginSuccess(true, "loginAction", MainLoginFragment.getHostActivity(fragment));
                    }
                    return unit;
                }

            case 2:
                {
                    // kind=2 变体：关闭加载框后额外调用 PostLoginHook.run()
                    ResultKt.throwOnFailure(result);
                    AppUtils.dismissLoadingViews();
                    // Runs after the dismissal and before the null check, so it runs whether login
                    // succeeded or failed. If it throws, neither branch below runs.
                    PostLoginHook.run();

                    if (userModel == null) {
                        LogFormatter.showJoined(ResourceUtils.getString(fragment, R.string.login_failed),
                                "：", ResourceUtils.getString(fragment, R.string.return_value_null));
                    } else {
                        ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_successful));
                        userModel.setLogin(true);
                        LoginMgr loginMgr = LoginMgr.Companion.getInstance();
                        loginMgr.setLoginUserModel(userModel);
                        MkWebBridge.instance.dispatchLoginInfo(JsonUtils.toJson(userModel));
                        loginMgr.loginSuccess(true, "loginAction", MainLoginFragment.getHostActivity(fragment));
                    }
                    return unit;
                }

            // Kinds 3 and 4 copy case 0 line for line. Edits to the success or failure steps have
            // to be repeated in all five cases.
            case 3:
                {
                    // kind=3 变体（与 kind=0 逻辑相同）
                    ResultKt.throwOnFailure(result);
                    AppUtils.dismissLoadingViews();

                    if (userModel == null) {
                        LogFormatter.showJoined(ResourceUtils.getString(fragment, R.string.login_failed), "：",
                                ResourceUtils.getString(fragment, R.string.return_value_null));
                    } else {
                        ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_successful));
                        userModel.setLogin(true);
                        LoginMgr loginMgr = LoginMgr.Companion.getInstance();
                        loginMgr.setLoginUserModel(userModel);
                        MkWebBridge.instance.dispatchLoginInfo(JsonUtils.toJson(userModel));
                        loginMgr.loginSuccess(true, "loginAction", MainLoginFragment.getHostActivity(fragment));
                    }
                    return unit;
                }

            default:
                {
                    // kind=4 变体（与 kind=0 逻辑相同）
                    ResultKt.throwOnFailure(result);
                    AppUtils.dismissLoadingViews();

                    if (userModel == null) {
                        LogFormatter.showJoined(ResourceUtils.getString(fragment, R.string.login_failed), "：",
                                ResourceUtils.getString(fragment, R.string.return_value_null));
                    } else {
                        ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_successful));
                        userModel.setLogin(true);
                        LoginMgr loginMgr = LoginMgr.Companion.getInstance();
                        loginMgr.setLoginUserModel(userModel);
                        MkWebBridge.instance.dispatchLoginInfo(JsonUtils.toJson(userModel));
                        loginMgr.loginSuccess(true, "loginAction", MainLoginFragment.getHostActivity(fragment));
                    }
                    return unit;
                }
        }
    }
}
