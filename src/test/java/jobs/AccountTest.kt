package jobs

import app.control.LoginMgr
import app.login.ForgetPwdFragment
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.login.OverseasLoginFragment
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.Country
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 5 and 6: overseas login, resetting a forgotten password. */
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
        val activity = AppTestSupport.launch(LoginActivity::class.java)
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
        val activity = AppTestSupport.launch(LoginActivity::class.java)
        val login = AppTestSupport.fragment<MainLoginFragment>(activity)!!
        AppTestSupport.click(login.binding.tvForgetPwd)
        AppTestSupport.waitUntil { AppTestSupport.fragment<ForgetPwdFragment>(activity) != null }
        val page = AppTestSupport.fragment<ForgetPwdFragment>(activity)!!

        page.binding.inPhone.setText(phone)
        AppTestSupport.click(page.binding.tvSendSmsCode)
        AppTestSupport.waitUntil { AppServer.lastCode(phone) != null }
        page.binding.inSmsCode.setText(AppServer.lastCode(phone))
        page.binding.inPwd.setText("new-secret")
        page.binding.inConfirmPwd.setText("new-secret")
        AppTestSupport.click(page.binding.tvLoginNext)

        // After the server accepts the reset, the page closes and the user is back on the login page.
        assertTrue(AppTestSupport.waitUntil(8000) { AppTestSupport.fragment<ForgetPwdFragment>(activity) == null })
        val reset = AppServer.requests().last { (it["path"] as String).endsWith("/api/guards/reset-guard-password") }
        assertEquals("new-secret", (reset["params"] as Map<*, *>)["Password"])
    }
}
