package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dashboard.AppUseDataFragment
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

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

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The texts under [root] a user sees: shown, sized and on the window. */
    private fun shownTexts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown || v.width <= 0 || v.height <= 0 || !v.getGlobalVisibleRect(android.graphics.Rect())) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The shown view under [root] whose text is [text], or the nearest ancestor of it that takes clicks. */
    private fun shownView(root: View, text: String): View? {
        fun find(v: View): View? {
            if (!v.isShown || !v.getGlobalVisibleRect(android.graphics.Rect())) return null
            if (v is TextView && v.text?.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(root) ?: return null
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        return v
    }

    /** Runs the looper with its clock moving (layout passes and the app's short delays) until [done]. */
    private fun waitShown(done: () -> Boolean) =
        AppTestSupport.waitUntil(15_000) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); done() }

    /** From home: the Data tab of the tab bar, then the app-usage page's title in the page strip. */
    private fun openAppUsage(home: HomeActivity): View {
        // The account's membership is known once the app has loaded its user info.
        assertTrue(AppTestSupport.waitUntil { app.control.LoginMgr.instance.userInfoModel != null })
        AppTestSupport.click(shownView(home.window.decorView, string(R.string.tabbar_dashboard))!!)
        assertTrue("page strip", waitShown { shownView(home.window.decorView, string(R.string.dash_app_usage)) != null })
        AppTestSupport.click(shownView(home.window.decorView, string(R.string.dash_app_usage))!!)
        return AppTestSupport.fragment<AppUseDataFragment>(home)!!.requireView()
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
        val page = openAppUsage(AppTestSupport.openHome())
        assertTrue("shown: ${shownTexts(page)}", waitShown {
            shownTexts(page).let { "Cartoon Land" in it && it.any { t -> t.startsWith("20") } }
        })
    }

    @Test
    fun anEmptyDayShowsTheNoDataMessage() {
        AppTestSupport.loginWithChild("13900139122", paid = true)
        val page = openAppUsage(AppTestSupport.openHome())
        assertTrue("shown: ${shownTexts(page)}", waitShown { string(R.string.dashboard_no_data) in shownTexts(page) })
    }

    @Test
    fun aParentWithoutMembershipSeesTheMembershipNotice() {
        putCartoon(AppTestSupport.loginWithChild("13900139222"))
        val page = openAppUsage(AppTestSupport.openHome())
        assertTrue("shown: ${shownTexts(page)}", waitShown { string(R.string.home_you_membership_expired) in shownTexts(page) })
        assertTrue("Cartoon Land" !in shownTexts(page))
    }
}
