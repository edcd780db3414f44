package jobs

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.compose.shader.PayRecordFragment
import app.compose.shader.WebBrowseHistoryFragment
import app.control.AppDbProvider
import app.dashboard.AppUseDataFragment
import app.dashboard.DashboardFragment
import app.dashboard.NoticeDataFragment
import app.dashboard.UseLogFragment
import appserver.AppServer
import com.briteto.parent.dashboard.AppUseDataDetailActivity
import com.briteto.parent.dashboard.AppUseWeeklyActivity
import com.briteto.parent.dashboard.AppUseWeeklyDetailActivity
import com.briteto.parent.dashboard.DashboradSettingActivity
import com.briteto.parent.dashboard.model.AppUseAppDataModel
import com.briteto.parent.dashboard.model.AppUseHistoryTable
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.briteto.parent.dashboard.model.NotificationInfoTable
import com.briteto.parent.data.model.InterceptedUrl
import com.briteto.parent.data.model.PayDataModel
import com.briteto.parent.data.model.PayDataModelSection
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.log.uselog.DeviceUseTable
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone

/** Jobs 23-27 and 29: the dashboard tab's pages show what the child device reported (28 and 30 are not reachable in this build). */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val now = System.currentTimeMillis()
    private val today = SimpleDateFormat("yyyyMMdd", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }.format(now)

    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    private fun iso(millis: Long) = OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.of("Asia/Shanghai")).toString()

    /** Opens the dashboard page [key] from the home tab, as HomeActivity.openPage does. */
    private inline fun <reified T : Fragment> openPage(key: String): Pair<HomeActivity, T> {
        val home = AppTestSupport.openHome()
        home.openPage(key)
        assertTrue("$key page", AppTestSupport.waitUntil { AppTestSupport.fragment<T>(home)?.view != null })
        return home to AppTestSupport.fragment<T>(home)!!
    }

    /** The rows a page's list shows (Robolectric lays the pager page out with zero height). */
    private fun rows(page: Fragment): List<Any?> =
        (page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data

    /** A tap on the row child [viewId] at [position], through the listener the page set on its adapter. */
    private fun tapRow(adapter: BaseQuickAdapter<*, *>, position: Int, viewId: Int) {
        val view = View(adapter.recyclerView?.context ?: org.robolectric.RuntimeEnvironment.getApplication()).apply { id = viewId }
        adapter.onItemChildClickListener!!.onItemChildClick(adapter, view, position)
    }

    @Test
    fun job23_weeklyUsageAndOneAppsDetail() {
        val child = AppTestSupport.loginWithChild("13900139123")
        val start = now - 30 * 60_000L
        AppServer.putUsageHistory(child, today,
            """{"PackageName":"com.example.cartoon","PackageLabel":"Cartoon Land","StartTimeStamp":$start,""" +
                """"EndTimeStamp":${start + 20 * 60_000L},"Duration":${20 * 60_000L},"UseType":"App","UserId":"$child"},""")
        val (_, day) = openPage<AppUseDataFragment>("app_usage")
        fun cartoon(list: List<Any?>) = list.indexOfFirst { ((it as? AppUseItemModel)?.t as? AppUseAppDataModel)?.packageLabel == "Cartoon Land" }
        assertTrue(AppTestSupport.waitUntil(15_000) { cartoon(day.adapter.data) >= 0 })

        // The day's row opens that app's records.
        tapRow(day.adapter, cartoon(day.adapter.data), R.id.cl_content)
        val detail = AppTestSupport.launch<AppUseDataDetailActivity>(AppTestSupport.awaitStarted(AppUseDataDetailActivity::class.java))
        assertTrue("detail rows", AppTestSupport.waitUntil {
            detail.appUseAdapter.data.map { (it.t as? AppUseHistoryTable)?.packageName } == listOf("com.example.cartoon")
        })

        // Weekly statistics, then the app's week.
        AppTestSupport.click(day.binding.tvWeeklyStats)
        val weekly = AppTestSupport.launch<AppUseWeeklyActivity>(AppTestSupport.awaitStarted(AppUseWeeklyActivity::class.java))
        assertTrue("weekly rows", AppTestSupport.waitUntil(15_000) { cartoon(weekly.weeklyAdapter.data) >= 0 })
        tapRow(weekly.weeklyAdapter, cartoon(weekly.weeklyAdapter.data), R.id.cl_content)
        val intent = AppTestSupport.awaitStarted(AppUseWeeklyDetailActivity::class.java)
        assertEquals(listOf("com.example.cartoon"), intent.getStringArrayListExtra("extra_package_names"))
        val week = AppTestSupport.launch<AppUseWeeklyDetailActivity>(intent)
        assertTrue("week total: ${AppTestSupport.texts(week)}", AppTestSupport.waitUntil {
            AppTestSupport.texts(week).any { it.startsWith("Total app usage time") && it.contains("20") }
        })
    }

    private fun putUseLog(child: String) {
        AppServer.putUseLog(child, today,
            """{"Date":"${iso(now - 20 * 60_000L)}","UseType":"ScreenOn","Value":"Screen on","Msg":"Screen","UserId":"$child"},""" +
                """{"Date":"${iso(now - 10 * 60_000L)}","UseType":"UninstallApp","Value":"Tried to uninstall the guard","Msg":"Uninstall","UserId":"$child"},""")
    }

    private fun useLogValues(page: UseLogFragment) = rows(page).map { (it as DeviceUseTable).value }

    @Test
    fun job24_deviceActivityLogListsTheChildsEvents() {
        putUseLog(AppTestSupport.loginWithChild("13900139124"))
        val (_, page) = openPage<UseLogFragment>("device_activity")
        assertTrue("rows: ${useLogValues(page)}", AppTestSupport.waitUntil(15_000) {
            useLogValues(page) == listOf("Tried to uninstall the guard", "Screen on")
        })
    }

    @Test
    fun job25_notificationMessagesOfTheChild() {
        val child = AppTestSupport.loginWithChild("13900139125")
        // No server path carries the child's notifications; they are rows of the app's own table.
        AppDbProvider.getAccountDao().insertAll(listOf(NotificationInfoTable().apply {
            userId = child; timeStamp = now; createTime = iso(now); keyStr = "k1"
            packageName = "com.example.chat"; packageLabel = "Chat"; noticeTitle = "Mum"; noticeMessage = "Dinner at six"
        }))
        val (_, page) = openPage<NoticeDataFragment>("notice")
        fun messages() = rows(page).map { (it as NotificationInfoTable).noticeMessage }
        assertTrue("notices: ${messages()}", AppTestSupport.waitUntil { messages() == listOf("Dinner at six") })
    }

    @Test
    fun job26_paymentRecordsAndReplayEvidence() {
        val child = AppTestSupport.loginWithChild("13900139126", paid = true)
        AppServer.putPayData(child, today,
            """{"id":"p1","userId":"$child","transactionType":"Payment","payType":"WeiXin","function":"WeiXinPaymentPersonal",""" +
                """"amount":12.5,"payee":"Toy Shop","payeeAccount":"shop@example","timeMillis":${now - 60_000L}},""")
        val (_, page) = openPage<PayRecordFragment>("pay")
        fun payees() = rows(page).mapNotNull { ((it as PayDataModelSection).t as? PayDataModel)?.payee }
        assertTrue("pay rows: ${payees()}", AppTestSupport.waitUntil(15_000) { payees() == listOf("Toy Shop") })

        AppTestSupport.click(page.requireView().findViewById(R.id.tvViewPaymentScreenshot))
        assertEquals("PayInfo", AppTestSupport.awaitStarted(ReplayActivity::class.java).getStringExtra("frame_type"))
    }

    @Test
    fun job26_unpaidAccountSeesTheMembershipMessageInsteadOfRecords() {
        val child = AppTestSupport.loginWithChild("13900139226")
        AppServer.putPayData(child, today,
            """{"id":"p2","userId":"$child","transactionType":"Payment","payType":"Alipay","function":"AlipayPayment",""" +
                """"amount":3.0,"payee":"Snack Bar","payeeAccount":"bar@example","timeMillis":${now - 60_000L}},""")
        val (_, page) = openPage<PayRecordFragment>("pay")
        assertTrue("empty view: ${page.emptyView.message}", AppTestSupport.waitUntil {
            page.emptyView.message == "Your membership has expired"
        })
        assertTrue(rows(page).none { (it as PayDataModelSection).t is PayDataModel })
    }

    @Test
    fun job27_webHistorySearchAndBlockASite() {
        val child = AppTestSupport.loginWithChild("13900139127")
        fun visit(t: Long, host: String, title: String) =
            """{"timestamp":$t,"url":"https://$host/a","host":"$host","title":"$title","sourceAppName":"Browser","isIntercept":false},"""
        AppServer.putObject("browse-historys/${AppServer.childDeviceId(child)}/$today.json",
            visit(now - 20 * 60_000L, "games.example", "Games") + visit(now - 5 * 60_000L, "news.example", "News"))
        val (_, page) = openPage<WebBrowseHistoryFragment>("web_history")
        fun hosts() = rows(page).map { (it as InterceptedUrl).host }
        assertTrue("history: ${hosts()}", AppTestSupport.waitUntil(15_000) { hosts() == listOf("news.example", "games.example") })

        page.binding.edtInput.setText("games")
        assertEquals(listOf("games.example"), hosts())
        tapRow(page.binding.recyclerView.adapter as BaseQuickAdapter<*, *>, 0, R.id.tvLimit)
        assertEquals("games.example", AppTestSupport.awaitStarted(SiteBlockingActivity::class.java).getStringExtra("initial_url"))
    }

    @Test
    fun job29_settingsToggleIsSavedAndTheLogFollows() {
        putUseLog(AppTestSupport.loginWithChild("13900139129"))
        val (home, page) = openPage<UseLogFragment>("device_activity")
        assertTrue(AppTestSupport.waitUntil(15_000) { useLogValues(page).size == 2 })

        AppTestSupport.click(AppTestSupport.fragment<DashboardFragment>(home)!!.binding.ivSetting)
        val settings = AppTestSupport.launch<DashboradSettingActivity>(AppTestSupport.awaitStarted(DashboradSettingActivity::class.java))
        AppTestSupport.click(settings.findViewById(R.id.swUseLogFilterScreen))
        assertTrue("saved", DashboradSettingActivity.filterScreenLogKey)
        settings.finish()

        UseLogFragment.refreshUseLogData(page)
        assertTrue("rows: ${useLogValues(page)}", AppTestSupport.waitUntil {
            useLogValues(page) == listOf("Tried to uninstall the guard")
        })
    }
}
