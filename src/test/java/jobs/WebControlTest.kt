package jobs

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.bootstrap.AppUrls
import app.control.LoginMgr
import appserver.AppServer
import com.drabelia.mkwebview.MKWebViewActivity
import home.HomeFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 13: the home tab's service icon opens the device-status web page of the server stand-in's web address. */
@RunWith(RobolectricTestRunner::class)
class WebControlTest {
    private val phone = "13900139013"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun statusPageLoadsFromTheWebServerWithTheUser() {
        val url = AppServer.baseUrl().trimEnd('/')
        AppTestSupport.loginWithChild(phone)
        val home = AppTestSupport.openHome()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

        AppTestSupport.click(fragment.binding.btnContactService)
        val intent = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        val page = JSONObject(intent.getStringExtra("config")!!).getString("url")
        val user = LoginMgr.instance.loginUserModel!!
        assertTrue(page, page.startsWith("$url/status?"))
        assertTrue(page, page.contains("token=${user.token}") && page.contains("userid=${user.userId}"))
        assertEquals(AppUrls.webBaseUrl(), "$url/")

        val web = AppTestSupport.launch<MKWebViewActivity>(intent)
        assertTrue("page loaded", AppTestSupport.waitUntil { webViews(web.window.decorView).any { shadowOf(it).lastLoadedUrl == page } })
    }

    private fun webViews(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }
}
