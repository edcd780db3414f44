package jobs

import appserver.AppServer
import app.login.check.ProfileNativeFragment
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.me.AppSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.RequestHelper

/** Job 51: Me tab -> App settings; "check for update" asks guard-version and marks the newer version. */
@RunWith(RobolectricTestRunner::class)
class AppSettingTest {
    private val phone = "13900139051"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun checkForUpdateFromMeTabShowsTheNewVersion() {
        AppServer.createAccount(phone, "")
        AppTestSupport.login(phone)
        AppServer.publishVersion(RequestHelper.getPackageName(), "9.9.9", 500, false, "", "Faster maps")
        val home = AppTestSupport.launch(HomeActivity::class.java)
        val me = home.supportFragmentManager.fragments.filterIsInstance<ProfileNativeFragment>().single()
        AppTestSupport.click(me.binding.appSettings)
        val settings = AppTestSupport.launch<AppSettingActivity>(AppTestSupport.awaitStarted(AppSettingActivity::class.java))
        assertTrue(AppTestSupport.texts(settings).any { it.contains(settings.getString(com.yiqicheng.parental.R.string.language_followsys)) })

        AppTestSupport.click(settings.binding.ivVersionValue)
        assertTrue(AppTestSupport.waitUntil {
            AppTestSupport.texts(settings).any { it.contains(settings.getString(com.yiqicheng.parental.R.string.newversion)) }
        })
        val asked = AppServer.requests().last { it["path"] == "/api/systems/guard-version" }
        @Suppress("UNCHECKED_CAST")
        assertEquals(RequestHelper.getPackageName(), (asked["params"] as Map<String, Any?>)["packageName"])
    }
}
