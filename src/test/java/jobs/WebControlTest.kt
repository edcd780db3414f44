package jobs

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.bootstrap.AppUrls
import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.LoginActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import home.HomeFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/**
 * Job 13: the home tab's service icon opens the device-status web page of the server stand-in's web address;
 * job 56: a web page (the bind page's tutorial) reaches the app's services over the JS bridge; job 9: the page
 * logs the user out. The page's own script is played by the test through the bridge's URL protocol (Robolectric
 * runs no JS).
 */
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

        AppTestSupport.click(fragment.binding.checkDeviceStateText)
        val intent = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        val page = JSONObject(intent.getStringExtra("config")!!).getString("url")
        val user = LoginMgr.instance.loginUserModel!!
        assertTrue(page, page.startsWith("$url/status?"))
        assertTrue(page, page.contains("token=${user.token}") && page.contains("userid=${user.userId}"))
        assertEquals(AppUrls.webBaseUrl(), "$url/")

        val web = AppTestSupport.launch<MKWebViewActivity>(intent)
        assertTrue("page loaded", AppTestSupport.waitUntil { webViews(web.window.decorView).any { shadowOf(it).lastLoadedUrl == page } })
        // An https page may not load scripts or other parts over plain http.
        val view = webViews(web.window.decorView).first { shadowOf(it).lastLoadedUrl == page }
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.settings.mixedContentMode)
    }

    /**
     * Opens the bind page's tutorial (a web page with the bridge) from its title bar, as a user without a child
     * does, and returns its loaded web view.
     */
    private fun tutorialPage(): WebView {
        AppServer.createAccount(phone, "")
        AppTestSupport.login(phone)
        val home = AppTestSupport.launch(HomeActivity::class.java)
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.ensureDeviceBound(home, true) })
        val bind = AppTestSupport.launch<BindChildDeviceActivity>(AppTestSupport.awaitStarted(BindChildDeviceActivity::class.java))
        val tutorial = bind.findViewById<TextView>(R.id.tv_right_button)
        assertEquals(bind.getString(R.string.bind_device_tutorial), tutorial.text.toString())
        AppTestSupport.click(tutorial)
        val intent = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        val page = JSONObject(intent.getStringExtra("config")!!).getString("url")
        assertTrue(page, page.startsWith(AppUrls.webBaseUrl()) && page.contains("activate-bind-child-device"))
        val activity = AppTestSupport.launch<MKWebViewActivity>(intent)
        var found: WebView? = null
        assertTrue("page loaded", AppTestSupport.waitUntil {
            found = webViews(activity.window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl != null && shadowOf(it).webViewClient != null }
            found != null
        })
        // The page finished loading: the bridge script goes in.
        shadowOf(found!!).webViewClient.onPageFinished(found, shadowOf(found).lastLoadedUrl)
        return found!!
    }

    @Test
    fun webPageIsToldOfANewlyBoundChild() {
        val web = tutorialPage()
        val user = LoginMgr.instance.loginUserModel!!
        assertTrue(callFromPage(web, "onGetUserInfo", "").contains(user.userId))

        // Following the tutorial, the child's phone is bound; the page tells the app, which reloads the bindings
        // and hands them back to the page.
        val child = AppServer.bindChild(user.userId, "Lingling", "Mate 60", "Huawei", "SN56")
        callFromPage(web, "onBindChange", "")
        assertTrue("the page got the new bindings", loadsUntil(web) { it.contains("onRefreshBindInfo") && it.contains(child) })
        assertTrue(LoginMgr.instance.bindInfoModel.deviceUserList.any { it.deviceUserId == child })
    }

    @Test
    fun pageLogsTheUserOut() {
        val web = tutorialPage()
        sendFromPage(web, "onLogout", "")
        AppTestSupport.awaitStarted(LoginActivity::class.java)
        assertFalse(LoginMgr.instance.loginUserModel?.isLoginUser() == true)
    }

    @Test
    fun pageIsToldNotificationsAreAllowed() {
        val web = tutorialPage()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals("1", callFromPage(web, "checkNotificetionPermission", ""))
    }

    @Test
    fun aVideoRecordedFromThePageGoesToThePage() {
        val web = tutorialPage()
        val activity = activityOf(web)
        var chosen: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("video/*")
            override fun isCaptureEnabled() = true
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, params))
        // The camera wrote the video to the file it was given and hands back no data.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chosen?.toList().toString(), chosen?.singleOrNull()?.toString().orEmpty().endsWith("webview_video.mp4"))
    }

    @Test
    fun aVideoLeavingFullScreenKeepsThePortraitThePageAskedForLast() {
        val web = tutorialPage()
        val activity = activityOf(web)
        sendFromPage(web, "orientation", "landscape")
        sendFromPage(web, "orientation", "portrait")
        val chrome = shadowOf(web).webChromeClient
        chrome.onShowCustomView(View(activity)) {}
        chrome.onHideCustomView()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    private fun activityOf(web: WebView): Activity =
        generateSequence(web.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()


    /** Runs the main looper one task at a time until a URL the page is handed matches [match] (at most 20 s). */
    private fun loadsUntil(web: WebView, match: (String) -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        if (match(shadowOf(web).lastLoadedUrl.orEmpty())) return true
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            while (!looper.isIdle) {
                looper.runOneTask()
                if (match(shadowOf(web).lastLoadedUrl.orEmpty())) return true
            }
            Thread.sleep(20)
        }
        return false
    }

    private var callbackIds = 0

    /**
     * The page's side of the JS bridge: it queues a call of [handler] and signals, the app fetches the queue,
     * the page hands it over, and the app's answer comes back through _handleMessageFromNative.
     */
    private fun callFromPage(web: WebView, handler: String, data: String): String {
        val id = sendFromPage(web, handler, data)
        val prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('"
        var answer = ""
        assertTrue("no answer to $handler", loadsUntil(web) { (it.startsWith(prefix) && it.contains(id)).also { ok -> if (ok) answer = it } })
        val json = answer.removePrefix(prefix).removeSuffix("');").replace("\\'", "'").replace("\\\\", "\\")
        return JSONObject(json).optString("responseData")
    }

    /** The page queues a call of [handler] and signals; the app fetches the queue. Returns the call's id. */
    private fun sendFromPage(web: WebView, handler: String, data: String): String {
        val client = shadowOf(web).webViewClient
        val id = "cb_${++callbackIds}_page"
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"))
        val queue = JSONArray().put(JSONObject().put("handlerName", handler).put("data", data).put("callbackId", id))
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8").replace("+", "%20")))
        return id
    }

    companion object {
        /** The web views under [v]. */
        internal fun webViews(v: View): List<WebView> = when (v) {
            is WebView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
