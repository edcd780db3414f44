package jobs

import appserver.AppServer
import com.briteto.parent.me.AppSettingActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.RequestHelper

/** Job 51: Me tab -> App settings shows its labels; "check for update" marks the newer version; About opens its page. */
@RunWith(RobolectricTestRunner::class)
class AppSettingTest {
    private val phone = "13900139051"
    private lateinit var url: String

    @Before
    fun server() {
        url = AppTestSupport.startApp().trimEnd('/')
    }

    @Test
    fun checkForUpdateFromMeTabShowsTheNewVersion() {
        AppServer.createAccount(phone, "")
        AppTestSupport.login(phone)
        AppServer.publishVersion(RequestHelper.getPackageName(), "9.9.9", 500, false, "", "Faster maps")
        val me = MeTabTest.open()
        MeTabTest.tap(me.binding.appSettings)
        val settings = AppTestSupport.launch<AppSettingActivity>(AppTestSupport.awaitStarted(AppSettingActivity::class.java))
        val texts = AppTestSupport.texts(settings)
        for (label in listOf(R.string.language_followsys, R.string.me_settings_theme_dark, R.string.me_settings_about)) {
            assertTrue(texts.toString(), texts.contains(settings.getString(label)))
        }

        MeTabTest.tap(settings.binding.ivVersionValue)
        assertTrue(AppTestSupport.waitUntil {
            AppTestSupport.texts(settings).any { it.contains(settings.getString(R.string.newversion)) }
        })
        val asked = AppServer.requests().last { it["path"] == "/api/systems/guard-version" }
        @Suppress("UNCHECKED_CAST")
        assertEquals(RequestHelper.getPackageName(), (asked["params"] as Map<String, Any?>)["packageName"])

        MeTabTest.tap(settings.binding.llAbout)
        val about = JSONObject(AppTestSupport.awaitStarted(MKWebViewActivity::class.java).getStringExtra("config")!!).getString("url")
        assertTrue(about, about.startsWith("$url/About?"))
    }
}
