package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.compose.shader.PayRecordFragment
import app.compose.shader.WebBrowseHistoryFragment
import app.control.LoginMgr
import app.dashboard.AppUseDataFragment
import app.dashboard.DashboardFragment
import app.dashboard.NoticeDataFragment
import app.dashboard.UseLogFragment
import appserver.AppServer
import com.briteto.parent.dashboard.AppUseDataDetailActivity
import com.briteto.parent.dashboard.AppUseWeeklyActivity
import com.briteto.parent.dashboard.AppUseWeeklyDetailActivity
import com.briteto.parent.dashboard.DashboradSettingActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Jobs 23-27 and 29: the Data tab's pages, opened from the tab bar and the page strip, show what the child device
 * reported (28 and 30 are not reachable in this build).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp") // a phone of today's size: a page shows its first rows
class DashboardTest {
    private val now = System.currentTimeMillis()
    private val today = SimpleDateFormat("yyyyMMdd", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }.format(now)

    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    private fun iso(millis: Long) = OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.of("Asia/Shanghai")).toString()

    private fun usage(child: String, pkg: String, label: String, minutes: Int): String {
        val start = now - (minutes + 10) * 60_000L
        return """{"PackageName":"$pkg","PackageLabel":"$label","StartTimeStamp":$start,""" +
            """"EndTimeStamp":${start + minutes * 60_000L},"Duration":${minutes * 60_000L},"UseType":"App","UserId":"$child"},"""
    }

    @Test
    fun job23_weeklyUsageAndOneAppsDetail() {
        val child = AppTestSupport.loginWithChild("13900139123", paid = true)
        AppServer.putUsageHistory(child, today, usage(child, "com.example.cartoon", "Cartoon Land", 20))
        val (_, day) = openPage<AppUseDataFragment>(R.string.dash_app_usage)
        assertTrue("day: ${shownTexts(day)}", waitShown { "Cartoon Land" in shownTexts(day) })

        // The day's row opens that app's records.
        AppTestSupport.click(inRow(day, "Cartoon Land", R.id.cl_content))
        val detail = AppTestSupport.launch<AppUseDataDetailActivity>(AppTestSupport.awaitStarted(AppUseDataDetailActivity::class.java))
        assertTrue("detail: ${shownTexts(detail.window.decorView)}", waitShown { "Cartoon Land" in shownTexts(detail.window.decorView) })

        // Weekly statistics, then the app's week.
        AppTestSupport.click(shownView(day, string(R.string.app_use_weekly_stats))!!)
        val weekly = AppTestSupport.launch<AppUseWeeklyActivity>(AppTestSupport.awaitStarted(AppUseWeeklyActivity::class.java))
        assertTrue("weekly: ${shownTexts(weekly.window.decorView)}", waitShown { "Cartoon Land" in shownTexts(weekly.window.decorView) })
        AppTestSupport.click(inRow(weekly.window.decorView, "Cartoon Land", R.id.cl_content))
        val week = AppTestSupport.launch<AppUseWeeklyDetailActivity>(AppTestSupport.awaitStarted(AppUseWeeklyDetailActivity::class.java))
        assertTrue("week: ${AppTestSupport.texts(week)}", waitShown {
            AppTestSupport.texts(week).any { it.startsWith(string(R.string.total_app_usage_time)) && it.contains("20") }
        })
        // The bars are labelled by day (MM/dd).
        val day0 = week.binding.incChart.chart1.xAxis.valueFormatter.getFormattedValue(0f)
        assertTrue(day0, day0.matches(Regex("\\d\\d/\\d\\d")))
    }

    @Test
    fun job23_allAppRecordsShowTheDaysStateToAParentWithoutMembership() {
        AppTestSupport.loginWithChild("13900139323")
        val (_, day) = openPage<AppUseDataFragment>(R.string.dash_app_usage)
        assertTrue("day: ${shownTexts(day)}", waitShown { string(R.string.home_you_membership_expired) in shownTexts(day) })
        AppTestSupport.click(shownView(day, string(R.string.app_use_all_tracks))!!)
        val detail = AppTestSupport.launch<AppUseDataDetailActivity>(AppTestSupport.awaitStarted(AppUseDataDetailActivity::class.java))
        assertTrue("detail: ${shownTexts(detail.window.decorView)}",
            waitShown { string(R.string.home_you_membership_expired) in shownTexts(detail.window.decorView) })
    }

    private fun putUseLog(child: String) {
        AppServer.putUseLog(child, today,
            """{"Date":"${iso(now - 20 * 60_000L)}","UseType":"ScreenOn","Value":"Screen on","Msg":"Screen","UserId":"$child"},""" +
                """{"Date":"${iso(now - 10 * 60_000L)}","UseType":"UninstallApp","Value":"Tried to uninstall the guard","Msg":"Uninstall","UserId":"$child"},""")
    }

    @Test
    fun job24_deviceActivityLogListsTheChildsEvents() {
        putUseLog(AppTestSupport.loginWithChild("13900139124", paid = true))
        val (_, page) = openPage<UseLogFragment>(R.string.dash_device_activity)
        assertTrue("log: ${shownTexts(page)}", waitShown {
            shownTexts(page).filter { it == "Screen on" || it == "Tried to uninstall the guard" } ==
                listOf("Tried to uninstall the guard", "Screen on")
        })
        // A search without hits shows the empty view's no-data message, not the loader's success word.
        page.findViewById<EditText>(R.id.edtInput).setText("nothing like it")
        assertTrue("searched: ${shownTexts(page)}", waitShown { string(R.string.dashboard_no_data) in shownTexts(page) })
        assertTrue(string(R.string.word_successful) !in shownTexts(page))
    }

    @Test
    fun job24_aParentWithoutMembershipSeesTheMembershipNoticeInsteadOfTheLog() {
        putUseLog(AppTestSupport.loginWithChild("13900139224"))
        val (_, page) = openPage<UseLogFragment>(R.string.dash_device_activity)
        assertTrue("log: ${shownTexts(page)}", waitShown { string(R.string.home_you_membership_expired) in shownTexts(page) })
        assertTrue("Screen on" !in shownTexts(page))
    }

    @Test
    fun job25_notificationMessagesOfTheChild() {
        // One JVM runs all tests: the hub connection starts closed, as in a new process.
        com.briteto.parent.command.mainhub.MainHubConnManager.stop()
        val child = AppTestSupport.loginWithChild("13900139125")
        val (_, page) = openPage<NoticeDataFragment>(R.string.dash_notification_message)
        // No notification yet: the empty view says so.
        assertTrue("empty: ${shownTexts(page)}", waitShown { string(R.string.dashboard_no_data) in shownTexts(page) })
        // The child's device reports the notifications it showed over the hub (OnUseDevice), a burst of four.
        fun notice(i: Int) = mapOf("UserId" to child, "TimeStamp" to now + i, "CreateTime" to iso(now + i), "KeyStr" to "k$i",
            "PackageName" to "com.example.chat", "PackageLabel" to "Chat", "NoticeTitle" to "Mum", "NoticeMessage" to "Message $i")
        // HomeActivity asks for the hub a second after it resumes.
        assertTrue("hub connected", waitShown { com.briteto.parent.command.mainhub.MainHubConnManager.isConnected })
        assertTrue("hub open", waitShown { AppServer.hubNotify(child, "OnUseDevice", notice(1)) > 0 })
        for (i in 2..4) AppServer.hubNotify(child, "OnUseDevice", notice(i))
        // Newest first, in the order they came.
        assertTrue("notices: ${shownTexts(page)}", waitShown {
            shownTexts(page).filter { it.startsWith("Message ") } == (4 downTo 1).map { "Message $it" } && "Mum" in shownTexts(page)
        })
        page.findViewById<EditText>(R.id.edtInput).setText("nothing like it")
        assertTrue("searched: ${shownTexts(page)}", waitShown { string(R.string.dashboard_no_data) in shownTexts(page) })
    }

    private fun payment(child: String, id: String, payee: String, amount: Double) =
        """{"id":"$id","userId":"$child","transactionType":"Payment","payType":"WeiXin","function":"WeiXinPaymentPersonal",""" +
            """"amount":$amount,"payee":"$payee","payeeAccount":"$id@example","timeMillis":${now - 60_000L}},"""

    @Test
    fun job26_paymentRecordsSearchAndReplayEvidence() {
        val child = AppTestSupport.loginWithChild("13900139126", paid = true)
        AppServer.putPayData(child, today, payment(child, "p1", "Toy Shop", 12.5) + payment(child, "p2", "Snack Bar", 3.0))
        val (_, page) = openPage<PayRecordFragment>(R.string.dash_pay_data)
        // The day's WeChat total over both records, the newest record first.
        assertTrue("records: ${shownTexts(page)}", waitShown { "15.50元" in shownTexts(page) && shownTexts(page).any { it.contains("Toy Shop") } })

        // The search field keeps the records that match, and the total follows them.
        page.findViewById<EditText>(R.id.edtInput).setText("Snack")
        assertTrue("searched: ${shownTexts(page)}", waitShown {
            shownTexts(page).let { t -> "3.00元" in t && t.any { it.contains("Snack Bar") } && t.none { it.contains("Toy Shop") } }
        })

        AppTestSupport.click(page.findViewById(R.id.tvViewPaymentScreenshot))
        assertEquals("PayInfo", AppTestSupport.awaitStarted(ReplayActivity::class.java).getStringExtra("frame_type"))
    }

    @Test
    fun job27_webHistorySearchAndBlockASite() {
        val child = AppTestSupport.loginWithChild("13900139127", paid = true)
        putVisits(child)
        val (_, page) = openPage<WebBrowseHistoryFragment>(R.string.dash_web_history)
        fun urls() = shownTexts(page).filter { it.startsWith("https://") }
        assertTrue("history: ${shownTexts(page)}", waitShown { urls() == listOf("https://news.example/a", "https://games.example/a") })

        page.findViewById<EditText>(R.id.edtInput).setText("nothing like it")
        assertTrue("no hits: ${shownTexts(page)}", waitShown { string(R.string.dashboard_no_data) in shownTexts(page) && urls().isEmpty() })
        page.findViewById<EditText>(R.id.edtInput).setText("games")
        assertTrue("searched: ${urls()}", waitShown { urls() == listOf("https://games.example/a") })
        AppTestSupport.click(inRow(page, "https://games.example/a", R.id.tvLimit))
        assertEquals("games.example", AppTestSupport.awaitStarted(SiteBlockingActivity::class.java).getStringExtra("initial_url"))
    }

    private fun putVisits(child: String) {
        fun visit(t: Long, host: String, title: String) =
            """{"timestamp":$t,"url":"https://$host/a","host":"$host","title":"$title","sourceAppName":"Browser","isIntercept":false},"""
        AppServer.putObject("browse-historys/${AppServer.childDeviceId(child)}/$today.json",
            visit(now - 20 * 60_000L, "games.example", "Games") + visit(now - 5 * 60_000L, "news.example", "News"))
    }

    @Test
    fun job27_aParentWithoutMembershipSeesTheMembershipNoticeInsteadOfTheHistory() {
        putVisits(AppTestSupport.loginWithChild("13900139227"))
        val (_, page) = openPage<WebBrowseHistoryFragment>(R.string.dash_web_history)
        assertTrue("history: ${shownTexts(page)}", waitShown { string(R.string.home_you_membership_expired) in shownTexts(page) })
        assertTrue(shownTexts(page).none { it.startsWith("https://") })
    }

    @Test
    fun job27_aDayWithoutVisitsShowsTheNoDataMessage() {
        AppTestSupport.loginWithChild("13900139327", paid = true)
        val (_, page) = openPage<WebBrowseHistoryFragment>(R.string.dash_web_history)
        assertTrue("history: ${shownTexts(page)}", waitShown { string(R.string.dash_no_data_for_this_day) in shownTexts(page) })
    }

    @Test
    fun job29_theLauncherSettingHidesHomeScreenRecordsFromTheDayReport() {
        val child = AppTestSupport.loginWithChild("13900139129", paid = true)
        AppServer.putUsageHistory(child, today, usage(child, "com.android.launcher3", "Home screen", 5) +
            usage(child, "com.example.cartoon", "Cartoon Land", 20))
        val (home, page) = openPage<AppUseDataFragment>(R.string.dash_app_usage)
        assertTrue("day: ${shownTexts(page)}", waitShown { "Home screen" in shownTexts(page) && "Cartoon Land" in shownTexts(page) })

        val dashboard = AppTestSupport.fragment<DashboardFragment>(home)!!
        AppTestSupport.click(dashboard.binding.ivSetting)
        val settings = AppTestSupport.launch<DashboradSettingActivity>(AppTestSupport.awaitStarted(DashboradSettingActivity::class.java))
        AppTestSupport.click(settings.findViewById(R.id.swAppUseFilterLauncher))
        assertTrue("saved", DashboradSettingActivity.filterLauncher)
        settings.finish()

        // Back on the Data tab, the parent picks today again from the day list: the report is loaded again (a
        // refresh of the same day within 2 s of the last one is skipped, so the parent reads the settings first).
        Thread.sleep(2100)
        AppTestSupport.click(dashboard.binding.tvSelectDate)
        fun listIn(v: View): android.widget.ListView? = v as? android.widget.ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }
        val days = listIn(AppTestSupport.windowRoots().last())!!
        ShadowLooper.idleMainLooper()
        AppTestSupport.assertShown(days.getChildAt(0))
        days.performItemClick(days.getChildAt(0), 0, days.adapter.getItemId(0))
        assertTrue("day: ${shownTexts(page)}", waitShown { "Home screen" !in shownTexts(page) && "Cartoon Land" in shownTexts(page) })
    }

    companion object {
        internal fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

        /** The texts under [root] a user sees: shown, sized and on the window. */
        internal fun shownTexts(root: View): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (!v.isShown || v.width <= 0 || v.height <= 0 || !v.getGlobalVisibleRect(android.graphics.Rect())) return
                if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(root)
            return out
        }

        /** The shown view under [root] whose text is (or starts with) [text], or its nearest ancestor that takes clicks. */
        internal fun shownView(root: View, text: String, prefix: Boolean = false): View? {
            fun find(v: View): View? {
                if (!v.isShown || !v.getGlobalVisibleRect(android.graphics.Rect())) return null
                if (v is TextView && v.text?.toString()?.let { if (prefix) it.startsWith(text) else it == text } == true) return v
                if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
                return null
            }
            var v = find(root) ?: return null
            while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
            return v
        }

        /** The view with [id] in the shown row that shows [text]. */
        internal fun inRow(root: View, text: String, id: Int): View {
            var v: View = shownView(root, text, prefix = true)!!
            while (v.findViewById<View>(id) == null) v = v.parent as View
            return v.findViewById(id)
        }

        /** Runs the looper with its clock moving (layout passes and the app's short delays) until [done]. */
        internal fun waitShown(millis: Long = 15_000, done: () -> Boolean) =
            AppTestSupport.waitUntil(millis) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); done() }

        /** Home, then the Data tab of the tab bar and the page titled [title] in the page strip; returns the page. */
        internal inline fun <reified T : Fragment> openPage(title: Int): Pair<HomeActivity, View> {
            val home = AppTestSupport.openHome()
            // The account's membership is known once the app has loaded its user info.
            assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.userInfoModel != null })
            AppTestSupport.click(shownView(home.window.decorView, string(R.string.tabbar_dashboard))!!)
            assertTrue("page strip", waitShown { shownView(home.window.decorView, string(title)) != null })
            AppTestSupport.click(shownView(home.window.decorView, string(title))!!)
            return home to AppTestSupport.fragment<T>(home)!!.requireView()
        }
    }
}
