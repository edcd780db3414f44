/*
 * Coroutine bodies for the steps of a password reset in the forget-password fragment, chosen by an
 * integer selector. The three steps are: show a loading view with the "resetting password" text;
 * dismiss loading views and toast success; pop the fragment. Selectors 0 to 2 and 3 to 5 are two
 * identical sets of those three steps. create copies the fragment and selector onto a new
 * continuation, and invoke runs invokeSuspend on the copy at once. No body suspends, so each step
 * finishes in one call, and the caller runs the steps as separate coroutines in the order it
 * needs.
 */
package app.login;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import resources.ResourceUtils;
import app.support.AppUtils;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

public final class ResetPasswordCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selector. create keeps 0 to 4 as they are and turns any other value into 5, which
     * invokeSuspend handles with the pop step.
     */
    public final int $id;
    /**
     * Fragment that provides the string resources and is popped by the last step. It is copied
     * into every instance that create builds.
     */
    public final ForgetPwdFragment $this_handleResetPassword;

    public ResetPasswordCoroutine(ForgetPwdFragment forgetPwdFragment, Continuation completion, int i) {
        super(2, completion);
        this.$id = i;
        this.$this_handleResetPassword = forgetPwdFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.$id) {
            case 0:
                return new ResetPasswordCoroutine(this.$this_handleResetPassword, completion, 0);
            case 1:
                return new ResetPasswordCoroutine(this.$this_handleResetPassword, completion, 1);
            case 2:
                return new ResetPasswordCoroutine(this.$this_handleResetPassword, completion, 2);
            case 3:
                return new ResetPasswordCoroutine(this.$this_handleResetPassword, completion, 3);
            case 4:
                return new ResetPasswordCoroutine(this.$this_handleResetPassword, completion, 4);
            default:
                return new ResetPasswordCoroutine(this.$this_handleResetPassword, completion, 5);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int id = this.$id;
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (id) {
            case 0:
                // For selectors 0 and 3, invoke returns whatever invokeSuspend returns, which is
                // the result of showLoadingView. Every other selector returns Unit.
                return ((ResetPasswordCoroutine) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                ResetPasswordCoroutine resetPasswordCoroutine = (ResetPasswordCoroutine) create(coroutineScope, completion);
                Unit unit = Unit.INSTANCE;
                resetPasswordCoroutine.invokeSuspend(unit);
                return unit;
            case 2:
                ResetPasswordCoroutine resetPasswordCoroutine2 = (ResetPasswordCoroutine) create(coroutineScope, completion);
                Unit unit2 = Unit.INSTANCE;
                resetPasswordCoroutine2.invokeSuspend(unit2);
                return unit2;
            case 3:
                return ((ResetPasswordCoroutine) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                ResetPasswordCoroutine resetPasswordCoroutine3 = (ResetPasswordCoroutine) create(coroutineScope, completion);
                Unit unit3 = Unit.INSTANCE;
                resetPasswordCoroutine3.invokeSuspend(unit3);
                return unit3;
            default:
                ResetPasswordCoroutine resetPasswordCoroutine4 = (ResetPasswordCoroutine) create(coroutineScope, completion);
                Unit unit4 = Unit.INSTANCE;
                resetPasswordCoroutine4.invokeSuspend(unit4);
                return unit4;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int id = this.$id;
        Unit unit = Unit.INSTANCE;
        ForgetPwdFragment fragment = this.$this_handleResetPassword;
        switch (id) {
            case 0:
                // throwOnFailure rethrows a failed Result that the coroutine was resumed with,
                // before any UI call is made.
                ResultKt.throwOnFailure(obj);
                // The value from showLoadingView becomes the coroutine's result rather than Unit.
                return AppUtils.showLoadingView(ResourceUtils.getString(fragment, R.string.login_resetting_password));
            case 1:
                ResultKt.throwOnFailure(obj);
                // Loading views are dismissed first and then the success toast is shown. This step
                // does not leave the fragment; popping is the separate selector 2.
                AppUtils.dismissLoadingViews();
                ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_reset_password_successful));
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                // Leaving the screen is its own step. If a caller runs it before the success step,
                // that caller calls the toast against a fragment that has already been popped.
                fragment.pop();
                return unit;
            case 3:
                ResultKt.throwOnFailure(obj);
                return AppUtils.showLoadingView(ResourceUtils.getString(fragment, R.string.login_resetting_password));
            case 4:
                ResultKt.throwOnFailure(obj);
                AppUtils.dismissLoadingViews();
                ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_reset_password_successful));
                return unit;
            // Covers 5 and any other selector outside 0 to 4, matching what create produces for
            // those values.
            default:
                ResultKt.throwOnFailure(obj);
                fragment.pop();
                return unit;
        }
    }
}
