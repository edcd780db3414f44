package jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.me.AppSettingActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.drabelia.mkbase.oss.OssConfig
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.strategy.activity.AppLimitActivity
import com.briteto.parent.strategy.activity.SelectAppNewActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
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
    fun allAppsShowsRulesFiltersAndPicksAppsForARule() {
        val phone = "13900139118"
        AppServer.createAccount(phone, "")
        val child = AppServer.bindChild(AppServer.userId(phone), "Xiaoming", "Pixel 8", "Google", "SN118")
        // What the child device reported: its apps, and one app rule for the game.
        AppServer.putObject("app-pools/$child.json",
            """[{"PackageName":"com.example.game","PackageLabel":"Game"},{"PackageName":"com.example.reader","PackageLabel":"Reader"}]""")
        AppServer.putObject(AppServer.strategyKey(child),
            """[{"Level":0,"Mode":"FREE","AppRules":[{"TagName":"Games","TagId":"t1","IsEnabled":true,"RuleType":1,"AppPackageNames":["com.example.game"],"CanUseSecond":3600}]}]""")
        AppTestSupport.login(phone)
        AppTestSupport.openHome()

        val list = AppTestSupport.launch<AppLimitActivity>(AppLimitActivity::class.java)
        assertTrue(clickText(list, ctx.getString(R.string.strategy_all_apps)))
        val all = AppTestSupport.launch<AllAppsActivity>(AppTestSupport.awaitStarted(AllAppsActivity::class.java))
        assertTrue(AppTestSupport.texts(all).toString(), AppTestSupport.waitUntil {
            AppTestSupport.texts(all).containsAll(listOf("Game", "Games", "Reader", ctx.getString(R.string.strategy_all_apps_unrestricted)))
        })
        assertTrue(clickText(all, ctx.getString(R.string.strategy_all_apps_filter_limited)))
        assertTrue(AppTestSupport.texts(all).contains("Game") && !AppTestSupport.texts(all).contains("Reader"))

        // The rule editor's "add app" opens the picker (all apps in select mode) with the rule's apps.
        assertTrue(clickText(list, ctx.getString(R.string.strategy_add_app_rule)))
        val editor = Robolectric.buildActivity(StrategyRuleEditActivity::class.java, AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java)).setup()
        val edit = editor.get()
        assertTrue(clickText(edit, "+"))
        val selectIntent = AppTestSupport.awaitStarted(SelectAppNewActivity::class.java)
        editor.pause().stop()
        val select = AppTestSupport.launch<SelectAppNewActivity>(selectIntent)
        val pickIntent = AppTestSupport.awaitStarted(AllAppsActivity::class.java)
        val picker = AppTestSupport.launch<AllAppsActivity>(pickIntent)
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(picker).contains("Reader") })
        assertTrue(AppTestSupport.texts(picker).contains(ctx.getString(R.string.strategy_select_apps_title)))
        assertTrue(tapCheckMark(picker, "Reader"))
        assertTrue(AppTestSupport.texts(picker).contains(ctx.getString(R.string.strategy_all_apps_selected_count, 1)))
        assertTrue(clickText(picker, ctx.getString(R.string.word_confirm)))
        assertTrue(picker.isFinishing)

        // The answers travel back: picker -> SelectAppNewActivity -> editor, which now lists the app.
        shadowOf(select).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertTrue(select.isFinishing)
        assertEquals(listOf("com.example.reader"), shadowOf(select).resultIntent.getStringArrayListExtra("selected_packages"))
        shadowOf(edit).receiveResult(selectIntent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        editor.restart().resume()
        // The editor's state changed outside Compose: its changes are sent on as Compose's snapshot manager does
        // (under Robolectric that manager stays bound to the first test's main thread dispatcher), and a frame is drawn.
        val decor = edit.window.decorView
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888))
        assertTrue(AppTestSupport.texts(edit).toString(), AppTestSupport.waitUntil {
            Snapshot.sendApplyNotifications()
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            decor.draw(frame)
            AppTestSupport.texts(edit).containsAll(listOf(ctx.getString(R.string.strategy_app_count, 1), "Reader"))
        })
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
        assertTrue(remote.tap(screen, screen.getString(R.string.remote_photo_complete)))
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
