/*
 * Counts down 60 seconds, one tick per second, and writes the remaining whole seconds onto the
 * send-code button of the owning fragment. When the count ends it makes the button clickable again
 * and puts back the send-verification-code label. kind decides which fragment type owner is cast
 * to and which one or two buttons are updated, so owner must match kind or the first tick throws
 * ClassCastException. As with any CountDownTimer, nothing happens until start() is called. The
 * timer itself only ever sets clickable to true.
 */
package app.login;

import android.os.CountDownTimer;

import base.BaseFragment;
import resources.ResourceUtils;
import com.briteto.parent.login.MainLoginFragment;
import com.briteto.parent.login.OverseasLoginFragment;
import com.yiqicheng.parental.R;

/**
 * 验证码发送倒计时定时器
 *
 * 核心功能：
 * 1. 倒计时60秒
 * 2. 每秒更新按钮文字显示剩余秒数
 * 3. 倒计时结束后恢复按钮可点击状态和文字
 */
public final class VerifyCodeTimer extends CountDownTimer {

    public final BaseFragment owner;  // 所属的Fragment实例
    public final int kind;             // Fragment类型标识：0-ForgetPwd, 1-MainLogin, 其他-OverseasLogin

    /**
     * 构造函数
     * @param owner 所属的Fragment
     * @param kind Fragment类型（0:ForgetPwdFragment, 1:MainLoginFragment, 其他:OverseasLoginFragment）
     */
    public VerifyCodeTimer(BaseFragment owner, int kind) {
        // The total is 60 000 ms with one tick every 1 000 ms.
        super(60000L, 1000L);  // 总时长60秒，间隔1秒
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * 每秒回调
     * 更新按钮文字显示剩余秒数
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        BaseFragment frag = this.owner;

        switch (this.kind) {
            case 0:
                // ForgetPwdFragment：两个按钮同时更新
                ForgetPwdFragment forgetPwdFrag = (ForgetPwdFragment) frag;
                // Integer division truncates. With 59 999 ms left the text is "59", and with 999
                // ms left it would be "0".
                forgetPwdFrag.getBinding().tvSendSmsCode
                        .setText(String.valueOf(millisUntilFinished / 1000));
                // Both of ForgetPwdFragment's buttons show the same number on each tick.
                forgetPwdFrag.getBinding().tvSendEmailCode
                        .setText(String.valueOf(millisUntilFinished / 1000));
                break;
            case 1:
                // MainLoginFragment：单按钮
                MainLoginFragment mainLoginFrag = (MainLoginFragment) frag;
                mainLoginFrag.getBinding().tvSendSmsCode
                        .setText(String.valueOf(millisUntilFinished / 1000));
                break;
            default:
                // OverseasLoginFragment：单按钮
                OverseasLoginFragment overseasFrag = (OverseasLoginFragment) frag;
                overseasFrag.getBinding().tvSendEmailCode
                        .setText(String.valueOf(millisUntilFinished / 1000));
                break;
        }
    }

    /**
     * 倒计时结束回调
     * 恢复按钮的可点击状态和原文字
     */
    @Override
    public final void onFinish() {
        BaseFragment baseFragment = this.owner;

        switch (this.kind) {
            case 0:
                // ForgetPwdFragment：恢复两个按钮
                ForgetPwdFragment forgetPwdFragment = (ForgetPwdFragment) baseFragment;
                // Both buttons are made clickable before their labels are reset, so both become
                // usable again together.
                forgetPwdFragment.getBinding().tvSendSmsCode.setClickable(true);
                forgetPwdFragment.getBinding().tvSendEmailCode.setClickable(true);
                forgetPwdFragment.getBinding().tvSendSmsCode.setText(
                        ResourceUtils.getString(forgetPwdFragment, R.string.login_Send_verification_code));
                forgetPwdFragment.getBinding().tvSendEmailCode.setText(
                        ResourceUtils.getString(forgetPwdFragment, R.string.login_Send_verification_code));
                break;
            case 1:
                // MainLoginFragment：恢复单个按钮
                MainLoginFragment mainLoginFragment = (MainLoginFragment) baseFragment;
                mainLoginFragment.getBinding().tvSendSmsCode.setClickable(true);
                // The label comes from the same login_Send_verification_code string used by the
                // other two branches.
                mainLoginFragment.getBinding().tvSendSmsCode.setText(
                        ResourceUtils.getString(mainLoginFragment, R.string.login_Send_verification_code));
                break;
            default:
                // OverseasLoginFragment：恢复单个按钮
                OverseasLoginFragment overseasLoginFragment = (OverseasLoginFragment) baseFragment;
                // OverseasLoginFragment restores only its email-code button, the same view onTick
                // updates.
                overseasLoginFragment.getBinding().tvSendEmailCode.setClickable(true);
                overseasLoginFragment.getBinding().tvSendEmailCode.setText(
                        ResourceUtils.getString(overseasLoginFragment, R.string.login_Send_verification_code));
                break;
        }
    }
}
