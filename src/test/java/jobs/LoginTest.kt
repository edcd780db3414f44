package jobs

import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.MainLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
}
