package app.login

import android.os.Build
import android.view.View
import app.http.HttpRequests
import app.push.util.PushHelper
import logging.LogFormatter
import resources.ResourceUtils
import com.briteto.parent.login.MainLoginFragment
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.PhoneUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import device.DeviceIdUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * One listener serves several views of the login screen, and index picks the action. Any index
 * above 7 falls through to one-click login.
 */
class LoginClickListener2(
    private val the: MainLoginFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val tis = the
        when (index) {
            0 -> {
                val mainLoginFragment = tis
                mainLoginFragment.hideSoftInput()
            }
            1 -> {
                //多语言
                val mainLoginFragment = tis
                MainLoginFragment.showLanguageDialog(mainLoginFragment)
            }
            2 -> {
                //登录方式切换
                val mainLoginFragment = tis
                // loginType 0 shows the SMS-code input and 1 shows the password input. The switch
                // label always offers the mode that is not shown.
                if (mainLoginFragment.loginType == 0) {
                    mainLoginFragment.loginType = 1
                    mainLoginFragment.binding.clPwd.visibility = View.VISIBLE
                    mainLoginFragment.binding.clSmsCode.visibility = View.GONE
                    mainLoginFragment.binding.tvLoginTip.visibility = View.GONE
                    mainLoginFragment.binding.tvForgetPwd.visibility = View.VISIBLE
                    mainLoginFragment.binding.tvSwitchLogin.text =
                        ResourceUtils.getString(mainLoginFragment, R.string.login_signin_with_sms)
                } else {
                    mainLoginFragment.loginType = 0
                    mainLoginFragment.binding.clPwd.visibility = View.GONE
                    mainLoginFragment.binding.clSmsCode.visibility = View.VISIBLE
                    mainLoginFragment.binding.tvLoginTip.visibility = View.VISIBLE
                    mainLoginFragment.binding.tvForgetPwd.visibility = View.GONE
                    mainLoginFragment.binding.tvSwitchLogin.text =
                        ResourceUtils.getString(mainLoginFragment, R.string.login_signin_with_password)
                }
            }
            3 -> {
                //忘记密码
                val mainLoginFragment = tis
                mainLoginFragment.start(ForgetPwdFragment(true))
            }
            4 -> {
                //选中协议
                val mainLoginFragment = tis
                // The checkbox image mirrors the stored agreement flag, and each tap inverts both.
                if (LoginAgreementStore.confirmLoginAgreement) {
                    LoginAgreementStore.confirmLoginAgreement = false
                    mainLoginFragment.binding.ivAgreement.setImageResource(R.mipmap.login_agreement_noselect)
                } else {
                    LoginAgreementStore.confirmLoginAgreement = true
                    mainLoginFragment.binding.ivAgreement.setImageResource(R.mipmap.login_agreement_select)
                }
            }
            5 -> {
                //获取验证码
                val mainLoginFragment = tis
                // An invalid phone number only shows a toast, and no request is sent.
                if (!PhoneUtils.isPhoneNumber(mainLoginFragment.binding.etPhone.text)) {
                    ToastUtils.show(
                        ResourceUtils.getString(
                            mainLoginFragment,
                            R.string.login_tip_phonne_number_avild
                        )
                    )
                } else {
                    // Model, serial and timestamp are read once because the same values go into
                    // the signature and into the form fields. If they differed between the two,
                    // the signature would not match the sent fields.
                    val tmpts = System.currentTimeMillis().toString()
                    DeviceIdUtils.checkModelAvailable()
                    val tmpmo: String = Build.MODEL
                    val tmpsn = DeviceIdUtils.deviceSerialOrAndroidId
                    val phone = mainLoginFragment.binding.etPhone.text
                    val sign = PushHelper.buildSignatureN(
                        tmpmo,
                        tmpsn,
                        phone,
                        tmpts
                    )
                    // The button is disabled before the request so repeated taps cannot send
                    // again. Both LoginCallback branches enable it again.
                    mainLoginFragment.binding.tvSendCode.isEnabled = false
                    val sendObserver = HttpRequests.postForm(
                        (LogFormatter.concat(
                            PushHelper.getHardwareId(),
                            "/api/guards/signup-captcha-new"
                        ))
                    )
                    // addParam takes the value first and the field name second.
                    sendObserver.addHeader("Accept-Language", PushHelper.getLanguage2())
                    sendObserver.addParam(phone, "UserName")
                    sendObserver.addParam(tmpmo, "Model")
                    sendObserver.addParam(tmpsn, "SN")
                    sendObserver.addParam(tmpts, "Timestamp")
                    sendObserver.addParam(sign, "Sign")
                    sendObserver.addParam(3, "Type")
                    // Results are delivered on the main thread because both callbacks change
                    // views.
                    val nt = sendObserver.parseAs(Response::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                    // Success goes to LoginCallback kind 0, and errors go to kind 1.
                    nt
                        .subscribe(
                            ConsumerDispatcher(LoginCallback(mainLoginFragment,0), 4)
                            , ConsumerDispatcher(LoginCallback(mainLoginFragment,1), 5)
                        ).isDisposed
                }
            }
            6 -> {
                //到机构登录
                val mainLoginFragment = tis
                MainLoginFragment.openAdminActivity(mainLoginFragment)
            }
            7 -> {
                //密码登录
                val mainLoginFragment = tis
                MainLoginFragment.checkAgreementAndPasswordLogin(mainLoginFragment)
            }
            else -> {
                //一键登录
                val mainLoginFragment = tis
                MainLoginFragment.checkAgreementAndOneClickLogin(mainLoginFragment)
            }
        }
    }
}
