package jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.control.LoginMgr
import app.increment.IncrementPackageNavigator
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.me.AppSettingActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.drabelia.mkwebview.ScanActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.yiqicheng.parental.R
import home.HomeFragment
import home.HomeTabClickListener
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.URLEncoder
import javax.imageio.ImageIO

/**
 * Job 18: all of the child's apps (its app pool) with their rules, the filters, and picking apps for a rule;
 * job 42: the increment-package purchase; job 43: paying from the membership web page (the Play Billing
 * client finds no store: the page gets the app's "unavailable" answer); job 56: an H5 page calling native
 * services over the JS bridge; job 57: reading a QR code from an album image.
 * The page's own script is played by the test through the bridge's URL protocol (Robolectric runs no JS).
 */
@RunWith(RobolectricTestRunner::class)
class AppsPayWebTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    @Test
    fun incrementPackageIsSoldOnTheWebPageInThisBuild() {
        AppTestSupport.loginWithChild("13900139142")
        val home = AppTestSupport.openHome()
        drainStarted()
        val web = AppUrls.getWebUrl().trimEnd('/')

        // The add-on purchase entry of the remote audio/photo screens: in this (CN) build the web page sells it.
        IncrementPackageNavigator.openPackage(home, "CameraAudioPackage")
        val page = url(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        assertTrue(page, page.startsWith("$web/VipLimit?Tags=CameraAudioPackage"))

        // The in-app purchase screen itself, opened as the global build opens it, hands over to the web page too.
        val screen = AppTestSupport.launch<GoogleIncrementPackageActivity>(GoogleIncrementPackageActivity::class.java) {
            putExtra("package_type", "CameraAudioPackage")
        }
        assertTrue(screen.isFinishing)
        val middle = url(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        assertTrue(middle, middle.startsWith("$web/middle-page?") && middle.contains("packageType=CameraAudioPackage"))
        assertTrue(AppServer.requests().none { it["path"].toString().contains("google-order") })
    }

    @Test
    fun membershipPagePaymentIsAnsweredUnavailable() {
        AppTestSupport.loginWithChild("13900139143")
        val home = AppTestSupport.openHome()
        drainStarted()
        HomeTabClickListener(AppTestSupport.fragment<HomeFragment>(home)!!, 10).onClick(null)
        val intent = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        assertTrue(url(intent).contains("subscriber"))
        val page = AppTestSupport.launch<MKWebViewActivity>(intent)
        val web = webView(page)

        val unavailable = ctx.getString(R.string.billinng_startconnection) + ctx.getString(R.string.BILLING_UNAVAILABLE)
        val price = JSONObject(callFromPage(web, "getLocalPrice", """{"productIds":["membership_monthly_subs"],"productType":"subs"}"""))
        assertFalse(price.toString(), price.getBoolean("success"))
        assertTrue(price.toString(), price.getString("message").startsWith(unavailable))

        val user = LoginMgr.instance.loginUserModel!!.userId
        val pay = JSONObject(callFromPage(web, "googlePayInApp", """{"acg_pay_id":"membership_monthly_subs","user_id":"$user","producttype":"subs"}"""))
        assertFalse(pay.toString(), pay.getBoolean("success"))
        assertTrue(pay.toString(), pay.getString("message").startsWith(unavailable))
        assertTrue(AppServer.requests().none { it["path"].toString().contains("google-order") })
    }

    @Test
    fun webPageReachesNativeServicesOverTheBridge() {
        AppTestSupport.loginWithChild("13900139156")
        val home = AppTestSupport.openHome()
        drainStarted()
        MKWebViewActivity.start(home, "${AppUrls.webBaseUrl()}status?token=\${token}&userid=\${userid}", MkWebBridge.instance) { }
        val page = AppTestSupport.launch<MKWebViewActivity>(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        val web = webView(page)

        val user = LoginMgr.instance.loginUserModel!!
        val info = callFromPage(web, "onGetUserInfo", "")
        assertTrue(info, info.contains(user.userId))
        assertEquals(com.briteto.parent.command.mainhub.MainHubConnManager.isConnected, JSONObject(callFromPage(web, "getAppInfo", "{}")).getBoolean("isHubConnected"))

        callFromPage(web, "openActivity", """{"className":"AppSettingActivity"}""")
        val settings = AppTestSupport.launch<AppSettingActivity>(AppTestSupport.awaitStarted(AppSettingActivity::class.java))
        assertTrue(AppTestSupport.texts(settings).any { it.contains(settings.getString(R.string.language_followsys)) })
    }

    @Test
    fun scanReadsTheQrCodeOfAnAlbumImage() {
        AppTestSupport.openLoginPage() // the app is up, past its start-up refresh
        val scan = AppTestSupport.launch<ScanActivity>(ScanActivity::class.java)
        val image = File(ctx.cacheDir, "album-qr.png")
        val code = QRCodeWriter().encode("https://example.com/bind?code=ABC123", BarcodeFormat.QR_CODE, 300, 300)
        val picture = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) picture.setRGB(x, y, if (code.get(x, y)) 0 else 0xFFFFFF)
        ImageIO.write(picture, "png", image)

        pickFromAlbum(scan, image)
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("https://example.com/bind?code=ABC123", shadowOf(scan).resultIntent.getStringExtra(ScanActivity.SCAN_RESULT))
    }

    /** Job 57's failure branch: an album image without a code keeps the scanner open with the app's message. */
    @Test
    fun scanOfAnImageWithoutCodeSaysSo() {
        AppTestSupport.openLoginPage() // the app is up, past its start-up refresh
        val scan = AppTestSupport.launch<ScanActivity>(ScanActivity::class.java)
        val image = File(ctx.cacheDir, "album-blank.png")
        ImageIO.write(BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 300) for (y in 0 until 300) setRGB(x, y, 0xFFFFFF)
        }, "png", image)

        pickFromAlbum(scan, image)
        assertFalse(scan.isFinishing)
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast())
    }

    // ---------------------------------------------------------------- helpers

    private fun drainStarted() {
        while (AppTestSupport.nextStarted() != null) { /* what opening home started */ }
    }

    private fun url(intent: Intent): String = JSONObject(intent.getStringExtra("config")!!).getString("url")

    /** Taps the album button and answers the picker with [image], as the system picker does. */
    private fun pickFromAlbum(scan: ScanActivity, image: File) {
        AppTestSupport.click(scan.findViewById(com.drabelia.mkwebview.R.id.ivAlbum))
        val chooser = shadowOf(scan).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        ShadowLooper.idleMainLooper()
    }

    private fun webView(activity: Activity): WebView {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var found: WebView? = null
        assertTrue("web view set up", AppTestSupport.waitUntil { found = find(activity.window.decorView); found?.let { shadowOf(it).webViewClient } != null })
        val web = found!!
        // The page finished loading: the bridge script goes in.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        return web
    }

    private var callbackIds = 0

    /**
     * The page's side of the JS bridge: it queues a call of [handler] and signals, the app fetches the queue,
     * the page hands it over, and the app's answer comes back through _handleMessageFromNative.
     */
    private fun callFromPage(web: WebView, handler: String, data: String): String {
        val client = shadowOf(web).webViewClient
        val id = "cb_${++callbackIds}_page"
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"))
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).lastLoadedUrl)
        val queue = JSONArray().put(JSONObject().put("handlerName", handler).put("data", data).put("callbackId", id))
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8").replace("+", "%20")))
        val prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('"
        var answer: String? = null
        val answered = { shadowOf(web).lastLoadedUrl.orEmpty().takeIf { it.startsWith(prefix) && it.contains(id) }?.also { answer = it } != null }
        assertTrue("no answer to $handler", answered() || AppTestSupport.waitUntil { answered() })
        val json = answer!!.removePrefix(prefix).removeSuffix("');").replace("\\'", "'").replace("\\\\", "\\")
        return JSONObject(json).optString("responseData")
    }

    private fun semanticsNodes(activity: Activity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun sem(n: SemanticsNode) { out.add(n); n.children.forEach { sem(it) } }
        fun walk(v: View) {
            if (v is ViewRootForTest) sem(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun hasText(n: SemanticsNode, label: String) = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true

    private fun clickable(n: SemanticsNode?): SemanticsNode? {
        var c = n
        while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
        return c
    }

    private fun tap(n: SemanticsNode?): Boolean {
        val action = n?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: return false
        action.invoke()
        ShadowLooper.idleMainLooper()
        return true
    }

    /** Taps the Compose node showing [label] (its nearest clickable ancestor), as a tap does. */
    private fun clickText(activity: Activity, label: String) = tap(clickable(semanticsNodes(activity).firstOrNull { hasText(it, label) }))

    /** Taps the check mark of the app row named [label]: the clickable just before the row's name area. */
    private fun tapCheckMark(activity: Activity, label: String): Boolean {
        val row = clickable(semanticsNodes(activity).firstOrNull { hasText(it, label) }) ?: return false
        val siblings = row.parent?.children ?: return false
        return tap(siblings.getOrNull(siblings.indexOfFirst { it.id == row.id } - 1))
    }
}
