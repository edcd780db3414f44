/*
 * Adapts a stored Kotlin one-argument function to an RxJava Consumer, so it can be passed where a
 * stream subscriber expects a handler. The constructor fixes an integer selector and the function.
 * accept uses the selector only to choose which callback type to cast the function to, then passes
 * the emitted value to it unchanged. Both fields are final, so the pairing never changes after
 * construction. If the selector and the function's runtime type do not match, a ClassCastException
 * is thrown on the first emission.
 */
package app.login;

import app.actions.ActionCallback;
import app.callback.UiActionLambda;
import app.melnelin.MappingLambda;
import app.control.ExecuteStrategyCallback;
import app.guard2.VoucherCallback;
import app.guard2.VoucherQueryCallback;
import app.lambda.DispatchLambda;
import app.login.bind.SendCodeFailureHandler;
import app.screenshot.log.DispatchingFunction;
import app.ui.SwitchLambda;
import com.briteto.parent.login.MainLoginFragment;
import com.briteto.parent.login.OverseasLoginFragment;
import home.HomeCallback;
import io.reactivex.functions.Consumer;

public final class ConsumerDispatcher implements Consumer {
    /**
     * Selector fixed at construction. Any value outside 0 to 28, negative values included, falls
     * to the default branch and is cast to VoucherQueryCallback.
     */
    public final int $id;
    /**
     * Callback that receives each value. Its runtime class must match the cast in the selected
     * case. For example, selector 4 needs a LoginCallback and selector 16 needs an ActionCallback.
     */
    public final kotlin.jvm.functions.Function1 $onResponse;

    public ConsumerDispatcher(kotlin.jvm.functions.Function1 onResponse, int i) {
        this.$id = i;
        this.$onResponse = onResponse;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int id = this.$id;
        kotlin.jvm.functions.Function1 onResponse = this.$onResponse;
        // Each case casts once, calls invoke once and returns. The value returned by invoke is
        // dropped because Consumer.accept returns nothing.
        switch (id) {
            // Selectors 0 to 3 behave the same way: they cast to SignupSendCodeCallback and
            // forward the value unchanged.
            case 0:
                SignupSendCodeCallback signupSendCodeCallback = (SignupSendCodeCallback) onResponse;
                signupSendCodeCallback.invoke(obj);
                return;
            case 1:
                SignupSendCodeCallback signupSendCodeCallback2 = (SignupSendCodeCallback) onResponse;
                signupSendCodeCallback2.invoke(obj);
                return;
            case 2:
                SignupSendCodeCallback signupSendCodeCallback3 = (SignupSendCodeCallback) onResponse;
                signupSendCodeCallback3.invoke(obj);
                return;
            case 3:
                SignupSendCodeCallback signupSendCodeCallback4 = (SignupSendCodeCallback) onResponse;
                signupSendCodeCallback4.invoke(obj);
                return;
            case 4:
                LoginCallback loginCallback = (LoginCallback) onResponse;
                loginCallback.invoke(obj);
                return;
            case 5:
                LoginCallback loginCallback2 = (LoginCallback) onResponse;
                loginCallback2.invoke(obj);
                return;
            case 6:
                LoginAgreementCallback loginAgreementCallback = (LoginAgreementCallback) onResponse;
                loginAgreementCallback.invoke(obj);
                return;
            case 7:
                LoginAgreementCallback loginAgreementCallback2 = (LoginAgreementCallback) onResponse;
                loginAgreementCallback2.invoke(obj);
                return;
            case 8:
                ((UiActionLambda) onResponse).invoke(obj);
                return;
            case 9:
                ((MappingLambda) onResponse).invoke((com.drabelia.mkwebview.model.MKWebConfig) obj);
                return;
            case 10:
                ((ExecuteStrategyCallback) onResponse).invoke(obj);
                return;
            case 11:
                ((ExecuteStrategyCallback) onResponse).invoke(obj);
                return;
            case 12:
                ((UiActionLambda) onResponse).invoke(obj);
                return;
            case 13:
                ((SendCodeFailureHandler) onResponse).invoke((Throwable) obj);
                return;
            case 14:
                ((UiActionLambda) onResponse).invoke(obj);
                return;
            case 15:
                ((SendCodeFailureHandler) onResponse).invoke((Throwable) obj);
                return;
            case 16:
                ((ActionCallback) onResponse).invoke(obj);
                return;
            case 17:
                ((ActionCallback) onResponse).invoke(obj);
                return;
            case 18:
                ((ActionCallback) onResponse).invoke(obj);
                return;
            case 19:
                ((ActionCallback) onResponse).invoke(obj);
                return;
            case 20:
                ((DispatchingFunction) onResponse).invoke(obj);
                return;
            case 21:
                ((SwitchLambda) onResponse).invoke(obj);
                return;
            case 22:
                HomeCallback homeCallback = (HomeCallback) onResponse;
                homeCallback.invoke(obj);
                return;
            case 23:
                HomeCallback homeCallback2 = (HomeCallback) onResponse;
                homeCallback2.invoke(obj);
                return;
            case 24:
                ((VoucherCallback) onResponse).invoke(obj);
                return;
            case 25:
                ((DispatchLambda) onResponse).invoke(obj);
                return;
            case 26:
                ((DispatchingFunction) onResponse).invoke(obj);
                return;
            case 27:
                ((VoucherCallback) onResponse).invoke(obj);
                return;
            case 28:
                ((app.serial.SwitchLambda) onResponse).invoke(obj);
                return;
            default:
                ((VoucherQueryCallback) onResponse).invoke(obj);
                return;
        }
    }
}
