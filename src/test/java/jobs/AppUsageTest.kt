package jobs

import app.dashboard.AppUseDataFragment
import appserver.AppServer
import com.briteto.parent.dashboard.model.AppUseAppDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Job 22: the dashboard's app-usage page lists the apps the child used today, from the server's day file. */
@RunWith(RobolectricTestRunner::class)
class AppUsageTest {
    private val phone = "13900139022"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun appUsagePageListsTodaysApps() {
        val child = AppTestSupport.loginWithChild(phone)
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
            .format(System.currentTimeMillis())
        val start = System.currentTimeMillis() - 30 * 60_000L
        // The child device writes comma-terminated JSON rows (see AppServer.putObject's key list).
        AppServer.putUsageHistory(child, day,
            """{"PackageName":"com.example.cartoon","PackageLabel":"Cartoon Land","StartTimeStamp":$start,""" +
                """"EndTimeStamp":${start + 20 * 60_000L},"Duration":${20 * 60_000L},"UseType":"App","UserId":"$child"},""")
        val home = AppTestSupport.openHome()
        home.openPage("app_usage")
        // Robolectric lays the pager page out with zero height, so the rows are read from the page's list adapter.
        fun page() = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<AppUseDataFragment>().firstOrNull()
        fun appRows() = page()?.adapter?.data.orEmpty().mapNotNull { it.t as? AppUseAppDataModel }
        val shown = AppTestSupport.waitUntil(15_000) { appRows().any { it.packageLabel == "Cartoon Land" } }
        assertTrue("app-usage rows: ${appRows().map { it.packageLabel }}", shown)
        assertEquals(20 * 60_000L, appRows().single().duration)
    }
}
