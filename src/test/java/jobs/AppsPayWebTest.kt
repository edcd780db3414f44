package jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.drabelia.mkbase.oss.OssConfig
import com.drabelia.mkwebview.MKWebViewActivity
import com.drabelia.mkwebview.ScanActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.URLEncoder
import javax.imageio.ImageIO

/**
 * Job 18: all of the child's apps (its app pool) with their rules, the filters, and picking apps for a rule;
 * job 42: the increment-package purchase (the remote-photo screen's buy offer opens its web page); job 43: paying
 * from the membership web page (the Play Billing client finds no store: the page gets the app's "unavailable"
 * answer); job 57's failure branch (an album image without a QR code).
 * The page's own script is played by the test through the bridge's URL protocol (Robolectric runs no JS).
 */
@RunWith(RobolectricTestRunner::class)
class AppsPayWebTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val remote = RemoteTest() // its home tab with a connected hub, and its taps on shown views

    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    @Test
    fun incrementPackageIsSoldOnTheWebPageInThisBuild() {
        MainHubConnManager.stop()
        OssConfig.reqInit()
        val (fragment, _) = remote.home("13900139142") {
            AppServer.setDailyLimit(it, "CameraAudioLimit", 0) // today's remote photos used up, no voucher left
            AppServer.setVouchers(it, 0, 0)
        }
        val screen = AppTestSupport.launch<RemotePhotoActivity>(remote.open(fragment.binding.cameraView, RemotePhotoActivity::class.java))
        assertTrue(remote.texts(screen).toString(), remote.waitFor { remote.texts(screen).contains(screen.getString(R.string.remote_photo_purchase_content)) })
        assertTrue(remote.tap(screen, screen.getString(R.string.remote_photo_take)))
        // The add-on purchase offer; its buy button opens the package's web page (this build sells it there).
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.remote_photo_purchase_content), offer.findViewById<TextView>(android.R.id.message)!!.text.toString())
        AppTestSupport.click(offer.getButton(AlertDialog.BUTTON_POSITIVE))
        val page = AppTestSupport.launch<MKWebViewActivity>(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        val sold = webView(page, finished = false)
        // The page shows in the screen's content frame (the host's WebView stand-in measures itself 0x0).
        assertTrue(sold.isShown)
        AppTestSupport.assertShown(sold.parent as View)
        val loaded = shadowOf(sold).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(AppUrls.getWebUrl().trimEnd('/') + "/VipLimit?Tags=CameraAudioPackage"))
        assertTrue(AppServer.requests().none { it["path"].toString().contains("google-order") })
    }

    @Test
    fun membershipPagePaymentIsAnsweredUnavailable() {
        AppTestSupport.loginWithChild("13900139143")
        val home = AppTestSupport.openHome()
        drainStarted()
        // A user without membership taps the app-limit entry of the home tab: the membership page opens.
        val intent = remote.open(AppTestSupport.fragment<HomeFragment>(home)!!.binding.yingyongxianzhiView, MKWebViewActivity::class.java)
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

    private fun webView(activity: Activity, finished: Boolean = true): WebView {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var found: WebView? = null
        assertTrue("web view set up", AppTestSupport.waitUntil { found = find(activity.window.decorView); found?.let { shadowOf(it).webViewClient } != null })
        val web = found!!
        if (!finished) return web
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
}
