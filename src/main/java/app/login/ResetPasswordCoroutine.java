package app.login;

import java.util.ArrayList;

import resources.ResourceUtils;
import app.state.ListHolder;
import app.support.AppUtils;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

/**
 * One class holds six coroutine bodies chosen by id, in two identical sets. Ids 0 and 3 show a
 * loading view with the resetting text, 1 and 4 dismiss loading views and toast success, and 2 and
 * 5 pop the fragment.
 */
public final class ResetPasswordCoroutine extends mk.i_2 implements tk.n_2 {
    public final int $id;
    public final ForgetPwdFragment $this_handleResetPassword;

    public ResetPasswordCoroutine(ForgetPwdFragment forgetPwdFragment, kk.d_2 completion, int i) {
        super(2, completion);
        this.$id = i;
        this.$this_handleResetPassword = forgetPwdFragment;
    }

    @Override
    public final kk.d_2 create(Object obj, kk.d_2 completion) {
        // Each copy keeps its id and fragment. Any id above 4 or below 0 becomes 5, which pops the
        // fragment.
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
        el.g0_2 coroutineScope = (el.g0_2) p1;
        kk.d_2 completion = (kk.d_2) p2;
        switch (id) {
            case 0:
                // Ids 0 and 3 return whatever invokeSuspend returns, which is the showLoadingView
                // result. Every other id discards that result and returns the unit value.
                return ((ResetPasswordCoroutine) create(coroutineScope, completion)).invokeSuspend(gk.b0_2.a);
            case 1:
                ResetPasswordCoroutine resetPasswordCoroutine = (ResetPasswordCoroutine) create(coroutineScope, completion);
                gk.b0_2 unit = gk.b0_2.a;
                resetPasswordCoroutine.invokeSuspend(unit);
                return unit;
            case 2:
                ResetPasswordCoroutine resetPasswordCoroutine2 = (ResetPasswordCoroutine) create(coroutineScope, completion);
                gk.b0_2 unit2 = gk.b0_2.a;
                resetPasswordCoroutine2.invokeSuspend(unit2);
                return unit2;
            case 3:
                return ((ResetPasswordCoroutine) create(coroutineScope, completion)).invokeSuspend(gk.b0_2.a);
            case 4:
                ResetPasswordCoroutine resetPasswordCoroutine3 = (ResetPasswordCoroutine) create(coroutineScope, completion);
                gk.b0_2 unit3 = gk.b0_2.a;
                resetPasswordCoroutine3.invokeSuspend(unit3);
                return unit3;
            default:
                ResetPasswordCoroutine resetPasswordCoroutine4 = (ResetPasswordCoroutine) create(coroutineScope, completion);
                gk.b0_2 unit4 = gk.b0_2.a;
                resetPasswordCoroutine4.invokeSuspend(unit4);
                return unit4;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int id = this.$id;
        gk.b0_2 unit = gk.b0_2.a;
        com.weikaiyun.fragmentation.i_2 fragment = this.$this_handleResetPassword;
        switch (id) {
            case 0:
                lk.a_2 coroutineSingletons = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                // The list is unused. Reading it only ensures ListHolder is initialized first.
                ArrayList arrayList = ListHolder.items;
                return AppUtils.showLoadingView(ResourceUtils.getString(fragment, R.string.login_resetting_password));
            case 1:
                lk.a_2 coroutineSingletons2 = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                ArrayList arrayList2 = ListHolder.items;
                AppUtils.dismissLoadingViews();
                ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_reset_password_successful));
                return unit;
            case 2:
                lk.a_2 coroutineSingletons3 = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                // This body only pops. Dismissing loading views and toasting success belong to ids
                // 1 and 4.
                fragment.pop();
                return unit;
            case 3:
                lk.a_2 coroutineSingletons4 = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                ArrayList arrayList3 = ListHolder.items;
                return AppUtils.showLoadingView(ResourceUtils.getString(fragment, R.string.login_resetting_password));
            case 4:
                lk.a_2 coroutineSingletons5 = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                ArrayList arrayList4 = ListHolder.items;
                AppUtils.dismissLoadingViews();
                ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_reset_password_successful));
                return unit;
            default:
                lk.a_2 coroutineSingletons6 = lk.a_2.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                fragment.pop();
                return unit;
        }
    }
}
