package jobs

import appserver.AppServer
import app.login.check.ProfileNativeFragment
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.me.SecuritySettingActivity
import com.drabelia.mkwebview.MKWebViewActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 52: Me tab -> Account security; with no password yet, "set password" opens the AddPwd page. */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingTest {
    private val phone = "13900139052"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun setPasswordFromMeTabOpensTheAddPasswordPage() {
        AppServer.createAccount(phone, "")
        AppTestSupport.login(phone)
        val home = AppTestSupport.launch(HomeActivity::class.java)
        val me = home.supportFragmentManager.fragments.filterIsInstance<ProfileNativeFragment>().single()
        AppTestSupport.click(me.binding.accountSecurity)
        val security = AppTestSupport.launch<SecuritySettingActivity>(AppTestSupport.awaitStarted(SecuritySettingActivity::class.java))
        assertTrue(!security.binding.swUseSecurityPwd.isChecked)

        AppTestSupport.click(security.binding.tvControlOpen)
        val page = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        val url = org.json.JSONObject(page.getStringExtra("config")!!).getString("url")
        assertTrue(url, url.contains("securityPassword?type=AddPwd"))
    }
}
