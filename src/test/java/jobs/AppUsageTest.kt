package jobs

import app.dashboard.AppUseDataFragment
import appserver.AppServer
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import jobs.DashboardTest.Companion.openPage
import jobs.DashboardTest.Companion.shownTexts
import jobs.DashboardTest.Companion.string
import jobs.DashboardTest.Companion.waitShown
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Job 22: the Data tab's app-usage page, opened from the tab bar, lists the apps the child used today; an empty day
 * shows the no-data message and a parent without membership the membership notice instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp") // a phone of today's size: a page shows its first rows
class AppUsageTest {
    private val day = SimpleDateFormat("yyyyMMdd", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
        .format(System.currentTimeMillis())

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    private fun putCartoon(child: String) {
        val start = System.currentTimeMillis() - 30 * 60_000L
        // The child device writes comma-terminated JSON rows (see AppServer.putObject's key list).
        AppServer.putUsageHistory(child, day,
            """{"PackageName":"com.example.cartoon","PackageLabel":"Cartoon Land","StartTimeStamp":$start,""" +
                """"EndTimeStamp":${start + 20 * 60_000L},"Duration":${20 * 60_000L},"UseType":"App","UserId":"$child"},""")
    }

    @Test
    fun appUsagePageListsTodaysApps() {
        val child = AppTestSupport.loginWithChild("13900139022", paid = true)
        putCartoon(child)
        val page = openPage<AppUseDataFragment>(R.string.dash_app_usage).second
        assertTrue("shown: ${shownTexts(page)}", waitShown {
            shownTexts(page).let { "Cartoon Land" in it && it.any { t -> t.startsWith("20") } }
        })
    }

    @Test
    fun anEmptyDayShowsTheNoDataMessage() {
        AppTestSupport.loginWithChild("13900139122", paid = true)
        val page = openPage<AppUseDataFragment>(R.string.dash_app_usage).second
        assertTrue("shown: ${shownTexts(page)}", waitShown { string(R.string.dashboard_no_data) in shownTexts(page) })
    }

    @Test
    fun aParentWithoutMembershipSeesTheMembershipNotice() {
        putCartoon(AppTestSupport.loginWithChild("13900139222"))
        val page = openPage<AppUseDataFragment>(R.string.dash_app_usage).second
        assertTrue("shown: ${shownTexts(page)}", waitShown { string(R.string.home_you_membership_expired) in shownTexts(page) })
        assertTrue("Cartoon Land" !in shownTexts(page))
    }
}
