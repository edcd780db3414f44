package jobs

import android.app.Activity
import android.content.Intent
import appserver.AppServer
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Job 52: Me tab -> Account security: a security password set on its page (a reset page closed with nothing entered
 * reports the cancel), then the switch "ask for it to unbind or pause" turns on once the check page accepts the password.
 */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingTest {
    private val phone = "13900139052"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun securityPasswordSwitchTurnsOnWhenThePageAccepts() {
        AppServer.createAccount(phone, "")
        AppTestSupport.login(phone)
        val me = MeTabTest.open()
        MeTabTest.tap(me.binding.accountSecurity)
        val security = AppTestSupport.launch<SecuritySettingActivity>(AppTestSupport.awaitStarted(SecuritySettingActivity::class.java))
        val texts = AppTestSupport.texts(security)
        for (label in listOf(R.string.me_security_use_pwd, R.string.me_security_privacy_pwd, R.string.me_security_privacy_faceid, R.string.me_security_nocheck_open)) {
            assertTrue(texts.toString(), texts.contains(security.getString(label)))
        }
        assertTrue(!security.binding.swUseSecurityPwd.isChecked)

        // Set password: the page sets it on the server.
        MeTabTest.tap(security.binding.tvControlOpen)
        answerPage(security, "securityPassword?type=AddPwd", "2468")
        assertTrue(AppTestSupport.waitUntil { security.binding.tvControlOpen.text == security.getString(R.string.me_security_reset) })

        // Reset, but the page is closed with nothing entered: the reset reports the cancel, not a success.
        MeTabTest.tap(security.binding.tvControlOpen)
        val reset = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        assertTrue(MeTabTest.pageUrl(reset).contains("type=ResetPwd"))
        shadowOf(security).receiveResult(reset, Activity.RESULT_OK, Intent())
        val cancelled = security.getString(R.string.reset_security_password) + security.getString(R.string.word_failed) +
            ":(-1)" + security.getString(R.string.word_cancel)
        assertTrue(ShadowToast.getTextOfLatestToast(), AppTestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == cancelled })

        // The switch asks for the password on the check page; the page accepts it.
        MeTabTest.tap(security.binding.swUseSecurityPwd)
        answerPage(security, "securityPassword?type=CheckPwd", "2468")
        assertTrue(AppTestSupport.waitUntil { AppSettingMgr.getInstance().userAppConfigModel?.unbindAndSuspendControlUseSecurityPwd == true })
        assertTrue(security.binding.swUseSecurityPwd.isChecked)
    }

    /** The security-password page opened by [activity]: its form is sent with [password] and the page is closed. */
    private fun answerPage(activity: Activity, page: String, password: String) {
        val intent = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        val url = org.json.JSONObject(intent.getStringExtra("config")!!).getString("url")
        assertTrue(url, url.contains(page))
        java.net.URL("$url&password=$password").readText()
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent())
    }
}
