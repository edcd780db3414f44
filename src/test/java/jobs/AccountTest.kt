package jobs

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.bootstrap.MkWebBridge
import app.control.LoginMgr
import app.login.ForgetPwdFragment
import app.login.bind.BindEmailDialog
import app.login.bind.BindPhoneDialog
import com.briteto.parent.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.briteto.parent.AppApplication
import org.robolectric.RuntimeEnvironment
import appserver.AppServer
import com.briteto.parent.common.view.InputView
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.login.OverseasLoginFragment
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.Country
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.yiqicheng.parental.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 5, 6, 7 and 9: overseas login, resetting a forgotten password, binding an e-mail or a phone, logging out. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    @After
    fun backToCn() {
        // The region setting lives in a process-wide singleton; the next test starts in the CN region again.
        AppSettingMgr.instance.userAppConfigModel?.loginCountryCode = Country.CN.countryCode
        AppSettingMgr.instance.updateUserAppConfigModel(null)
    }

    /** The region the login page's region list sets (LoginResultListener): outside CN the overseas page shows. */
    private fun overseasLoginPage(): OverseasLoginFragment {
        AppSettingMgr.instance.userAppConfigModel?.loginCountryCode = Country.HK.countryCode
        AppSettingMgr.instance.updateUserAppConfigModel(null)
        MainLoginFragment.isConfirmLoginAgreement = true
        val activity = AppTestSupport.openLoginPage()
        return AppTestSupport.fragment<OverseasLoginFragment>(activity)!!
    }

    @Test
    fun overseasEmailCodeLogin() {
        val mail = "anna@example.com"
        AppServer.createAccount(mail, "")
        val page = overseasLoginPage()
        page.binding.inEmail.setText(mail)
        AppTestSupport.click(page.binding.tvSendEmailCode)
        AppTestSupport.waitUntil { AppServer.lastCode(mail) != null }
        page.binding.inEmailCode.setText(AppServer.lastCode(mail))
        AppTestSupport.click(page.binding.tvLoginNext)

        AppTestSupport.awaitStarted(HomeActivity::class.java, 20_000)
        assertEquals(AppServer.userId(mail), LoginMgr.instance.loginUserModel?.userId)
    }

    @Test
    fun forgottenPasswordIsResetWithSmsCode() {
        val phone = "13900139071"
        AppServer.createAccount(phone, "old-secret")
        val activity = AppTestSupport.openLoginPage()
        val login = AppTestSupport.fragment<MainLoginFragment>(activity)!!
        // "Forgot password" shows in the password mode.
        AppTestSupport.click(login.binding.tvLoginWithPwd)
        AppTestSupport.click(login.binding.tvForgetPwd)
        AppTestSupport.waitUntil { AppTestSupport.fragment<ForgetPwdFragment>(activity) != null }
        val page = AppTestSupport.fragment<ForgetPwdFragment>(activity)!!
        // The phone variant shows the phone fields only.
        assertTrue(page.binding.inPhone.isShown && !page.binding.inEmail.isShown)
        assertTrue(AppTestSupport.texts(activity).contains(page.getString(R.string.forget_pwd_title)))

        page.binding.inPhone.setText(phone)
        AppTestSupport.click(page.binding.tvSendSmsCode)
        AppTestSupport.waitUntil { AppServer.lastCode(phone) != null }
        page.binding.inSmsCode.setText(AppServer.lastCode(phone))
        page.binding.inPwd.setText("new-secret")
        page.binding.inConfirmPwd.setText("new-secret")
        AppTestSupport.click(page.binding.tvLoginNext)

        // After the server accepts the reset, the page closes and the user is back on the login page.
        assertTrue(AppTestSupport.waitUntil(8000) { AppTestSupport.fragment<ForgetPwdFragment>(activity) == null })
        // The new password logs in.
        login.binding.inPhone.setText(phone)
        login.binding.inPwd.setText("new-secret")
        if (!MainLoginFragment.isConfirmLoginAgreement) AppTestSupport.click(login.binding.imgAgreement)
        AppTestSupport.click(login.binding.tvLoginNext)
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.loginUserModel != null })
        assertEquals(AppServer.userId(phone), LoginMgr.instance.loginUserModel!!.userId)
    }

    @Test
    fun googleAccountWithoutEmailBindsOne() {
        val mail = "ben@example.com"
        val page = overseasLoginPage()
        AppTestSupport.click(page.binding.clGoogleLogin)
        // Google's answer to the sign-in page the app opened: an account the app's server doesn't know yet.
        val activity = page.requireActivity()
        val request = shadowOf(activity).nextStartedActivityForResult
        val account = GoogleSignInAccount.zaa("g-4711", null, null, "Ben", null, null, null, 0L, "g-4711", emptySet<com.google.android.gms.common.api.Scope>())
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))

        assertTrue(AppTestSupport.waitUntil { BindEmailDialog.instance != null })
        val dialog = BindEmailDialog.instance!!
        dialog.findViewById<InputView>(R.id.inEmail).setText(mail)
        val send = dialog.findViewById<TextView>(R.id.tvSendEmailCode)
        AppTestSupport.click(send)
        // Either answer enables the button again; a sent code also shows the toast.
        AppTestSupport.waitUntil { AppServer.lastCode(mail) != null && send.isEnabled }
        assertEquals(page.getString(R.string.login_send_emaicode_success), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<InputView>(R.id.inEmailCode).setText(AppServer.lastCode(mail))
        AppTestSupport.click(dialog.findViewById<android.view.View>(R.id.btn_submit))

        AppTestSupport.awaitStarted(HomeActivity::class.java, 20_000)
        assertEquals(AppServer.userId(mail), LoginMgr.instance.loginUserModel?.userId)
        // Signed in, the dialog is gone from the screen.
        assertTrue(BindEmailDialog.instance == null && !dialog.isAttachedToWindow)
    }

    /** Job 7: a WeChat sign-in of an account without a phone number binds one in the dialog that follows. */
    @Test
    fun weChatAccountWithoutPhoneBindsOne() {
        val phone = "13900139073"
        val login = AppTestSupport.fragment<MainLoginFragment>(AppTestSupport.openLoginPage())!!
        if (!MainLoginFragment.isConfirmLoginAgreement) AppTestSupport.click(login.binding.imgAgreement)
        // This build's edition (cnjzsh) hides the WeChat entry; the "cn" edition shows it, as here.
        login.binding.clWeiXinLogin.visibility = android.view.View.VISIBLE
        // WeChat (not rebuilt here) takes the app's sign-in request and answers it with an authorisation code and
        // the request's state.
        val real = AppApplication.wxApi
        var sent: SendAuth.Req? = null
        AppApplication.wxApi = java.lang.reflect.Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, a ->
            if (m.name == "sendReq") { sent = a[0] as SendAuth.Req; true } else m.invoke(real, *(a ?: emptyArray()))
        } as IWXAPI
        try {
            AppTestSupport.click(login.binding.clWeiXinLogin)
            assertTrue(AppTestSupport.waitUntil { sent != null })
        } finally {
            AppApplication.wxApi = real
        }
        AppTestSupport.launch<WXEntryActivity>(weChatAnswer("wx-code-7", sent!!.state))

        assertTrue(AppTestSupport.waitUntil { BindPhoneDialog.instance != null })
        val dialog = BindPhoneDialog.instance!!
        dialog.findViewById<InputView>(R.id.inPhone).setText(phone)
        val send = dialog.findViewById<TextView>(R.id.tvSendSmsCode)
        assertEquals(login.getString(R.string.login_Send_verification_code), send.text.toString())
        AppTestSupport.click(send)
        AppTestSupport.waitUntil { AppServer.lastCode(phone) != null }
        dialog.findViewById<InputView>(R.id.inSmsCode).setText(AppServer.lastCode(phone))
        val submit = dialog.findViewById<TextView>(R.id.btn_submit)
        assertEquals(login.getString(R.string.bind_submit), submit.text.toString())
        AppTestSupport.click(submit)

        AppTestSupport.awaitStarted(HomeActivity::class.java, 20_000)
        assertEquals(AppServer.userId(phone), LoginMgr.instance.loginUserModel?.userId)
        assertTrue(BindPhoneDialog.instance == null && !dialog.isAttachedToWindow)
    }

    /** What WeChat hands the app's WXEntryActivity after the user allowed the sign-in (the SDK's own message form). */
    private fun weChatAnswer(code: String, state: String): Intent {
        val extras = android.os.Bundle()
        SendAuth.Resp().apply { errCode = 0; this.code = code; this.state = state }.toBundle(extras)
        val content = "weixin://sendresp"
        val sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT
        return Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, "com.tencent.mm"))
    }
}
