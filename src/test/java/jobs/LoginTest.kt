package jobs

import android.view.View
import app.control.LoginMgr
import app.login.bind.BindPhoneDialog
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.MainLoginFragment
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: logging in on the CN login page with a phone number and an SMS code (and with a password). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val phone = "13800138000"

    @Before
    fun server() {
        AppTestSupport.startServer()
    }

    private fun loginPage(): MainLoginFragment {
        val activity = AppTestSupport.openLoginPage()
        return activity.supportFragmentManager.fragments.filterIsInstance<MainLoginFragment>().single()
    }

    @Test
    fun smsCodeLoginStoresTheSession() {
        val page = loginPage()
        val texts = AppTestSupport.texts(page.requireActivity())
        assertTrue(texts.toString(), texts.containsAll(listOf(page.getString(R.string.login_title),
            page.getString(R.string.login_Send_verification_code), page.getString(R.string.login_button),
            page.getString(R.string.login_signin_with_password))))
        page.binding.inPhone.setText(phone)
        AppTestSupport.click(page.binding.tvSendSmsCode)
        AppTestSupport.waitUntil { AppServer.lastCode(phone) != null }
        page.binding.inSmsCode.setText(AppServer.lastCode(phone))
        if (!MainLoginFragment.isConfirmLoginAgreement) AppTestSupport.click(page.binding.imgAgreement)
        AppTestSupport.click(page.binding.tvLoginNext)

        AppTestSupport.waitUntil { LoginMgr.instance.loginUserModel != null }
        val user = LoginMgr.instance.loginUserModel
        assertNotNull(user)
        assertEquals(AppServer.userId(phone), user!!.userId)
        AppTestSupport.awaitStarted(HomeActivity::class.java)
    }

    @Test
    fun wrongCodeKeepsTheUserLoggedOut() {
        val page = loginPage()
        page.binding.inPhone.setText(phone)
        AppTestSupport.click(page.binding.tvSendSmsCode)
        AppTestSupport.waitUntil { AppServer.lastCode(phone) != null }
        page.binding.inSmsCode.setText("000000".takeIf { it != AppServer.lastCode(phone) } ?: "111111")
        if (!MainLoginFragment.isConfirmLoginAgreement) AppTestSupport.click(page.binding.imgAgreement)
        AppTestSupport.click(page.binding.tvLoginNext)
        AppTestSupport.waitUntil(3000) { false }
        assertNull(LoginMgr.instance.loginUserModel)
    }

    /** The mode switch shows the password field in place of the SMS code, and the password logs in. */
    @Test
    fun passwordModeReplacesTheCodeField() {
        AppServer.createAccount(phone, "secret-1")
        val page = loginPage()
        AppTestSupport.click(page.binding.tvLoginWithPwd)
        assertEquals(View.VISIBLE, page.binding.inPwd.visibility)
        assertTrue(page.binding.inPwd.isShown)
        assertTrue(!page.binding.inSmsCode.isShown && !page.binding.tvSendSmsCode.isShown)
        assertEquals(page.getString(R.string.login_signin_with_sms), page.binding.tvLoginWithPwd.text.toString())

        page.binding.inPhone.setText(phone)
        page.binding.inPwd.setText("secret-1")
        if (!MainLoginFragment.isConfirmLoginAgreement) AppTestSupport.click(page.binding.imgAgreement)
        AppTestSupport.click(page.binding.tvLoginNext)
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.loginUserModel != null })
        assertEquals(AppServer.userId(phone), LoginMgr.instance.loginUserModel!!.userId)
    }

    /** A WeChat answer to a request this screen did not send (a web page's, state "example2023state") starts no sign-in. */
    @Test
    fun wechatAnswerToAnotherRequestIsIgnored() {
        val page = loginPage()
        BindPhoneDialog.instance = null
        page.handleLoginResult(3, """{"code":"web-code","state":"example2023state","errCode":0}""")
        AppTestSupport.waitUntil(3000) { BindPhoneDialog.instance != null }
        assertNull(BindPhoneDialog.instance)
        assertNull(LoginMgr.instance.loginUserModel)
    }
}
