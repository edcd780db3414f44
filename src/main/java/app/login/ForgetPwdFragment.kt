/*
 * Shows a password-reset form in one of two modes chosen by phoneLogin: phone number with SMS
 * code, or email with email code. initView hides the rows of the unused mode and gives the back
 * button, both send-code buttons and the next button a SignupClickListener, each with its own
 * index from 0 to 3.
 */
package app.login

import androidx.core.view.isVisible
import base.BaseFragment
import app.ui.binding.ForgetPwdBinding as FragmentForgetpwdBinding
import com.yiqicheng.parental.R
import app.data.TaggedHolder as FragmentBindingDelegate

class ForgetPwdFragment(val phoneLogin:Boolean=true) : BaseFragment(R.layout.fragment_forgetpwd) {
    internal val tag = "MainLoginFragment"
    val binding: FragmentForgetpwdBinding by FragmentBindingDelegate(FragmentForgetpwdBinding::class.java, this)
    /**
     * Stays null until a timer is assigned. onDestroyView cancels it through a safe call, so
     * having no timer is fine.
     */
    var countDownTimer: CodeCountDownTimer? = null
    override fun initView() {
        // 设置返回按钮点击事件
        binding.commonTitle.setOnBackClickListener(
            SignupClickListener(this,0)
        )
        binding.clPhone.isVisible=phoneLogin
        binding.clSmsCode.isVisible=phoneLogin
        binding.clEmail.isVisible=!phoneLogin
        binding.clEmailCode.isVisible=!phoneLogin
        binding.tvSendSmsCode.setOnClickListener(
            SignupClickListener(this,1)
        )
        binding.tvSendEmailCode.setOnClickListener(
            SignupClickListener(this,2)
        )
        binding.tvLoginNext.setOnClickListener(
            SignupClickListener(this,3)
        )
    }
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
    }
}
