package jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.strategy.activity.AppLimitActivity
import com.briteto.parent.strategy.activity.ScreenTimeLimitActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 16: the app-limit page opens empty and an app rule saved in its editor reaches /api/strategys/set-app-rules; job 17: the same for a screen-time plan and /api/strategys/set-use-time-point. */
@RunWith(RobolectricTestRunner::class)
class StrategyRulesTest {
    private val phone = "13900139016"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    /** Clicks the Compose node whose text is [label] (or its nearest clickable ancestor), as a tap does. */
    private fun clickText(activity: Activity, label: String): Boolean {
        var hit: SemanticsNode? = null
        fun sem(n: SemanticsNode) {
            if (hit != null) return
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true) hit = n
            n.children.forEach { sem(it) }
        }
        fun walk(v: View) {
            if (v is ViewRootForTest) sem(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        var n = hit
        while (n != null) {
            val action = n.config.getOrNull(SemanticsActions.OnClick)
            if (action != null) {
                action.action?.invoke()
                org.robolectric.shadows.ShadowLooper.idleMainLooper()
                return true
            }
            n = n.parent
        }
        return false
    }

    @Test
    fun appRuleIsSavedToTheServer() {
        val child = AppTestSupport.loginWithChild(phone)
        AppServer.putAppList(child, """[{"PackageName":"com.example.game","AppName":"Game"}]""")
        val home = AppTestSupport.openHome()
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.selectedBindUser?.pathStrategys?.isNotEmpty() == true })

        val ctx = RuntimeEnvironment.getApplication()
        val list = AppTestSupport.launch<AppLimitActivity>(AppLimitActivity::class.java)
        val empty = ctx.getString(R.string.strategy_app_empty_title)
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitUntil { AppTestSupport.texts(list).contains(empty) })

        // The list's add button opens the editor; the editor comes back from the all-apps picker with the chosen package.
        assertTrue(clickText(list, ctx.getString(R.string.strategy_add_app_rule)))
        val editIntent = AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java)
        editIntent.putStringArrayListExtra("selected_packages", arrayListOf("com.example.game"))
        val edit = AppTestSupport.launch<StrategyRuleEditActivity>(editIntent)
        assertTrue(AppTestSupport.texts(edit).toString(), clickText(edit, ctx.getString(android.R.string.ok)))

        assertTrue(AppTestSupport.waitUntil {
            AppServer.requests().any { it["path"] == "/api/strategys/set-app-rules" }
        })
        val sent = AppServer.requests().last { it["path"] == "/api/strategys/set-app-rules" }
        @Suppress("UNCHECKED_CAST")
        val rules = (sent["params"] as Map<String, Any?>)["AppRules"].toString()
        assertTrue(rules, rules.contains("com.example.game"))
        assertTrue(AppTestSupport.waitUntil { AppServer.getObject(AppServer.strategyKey(child)).contains("com.example.game") })
    }

    @Test
    fun screenTimePlanIsSavedToTheServer() {
        val child = AppTestSupport.loginWithChild("13900139017", "Xiaohong")
        val home = AppTestSupport.openHome("Xiaohong")
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.selectedBindUser?.pathStrategys?.isNotEmpty() == true })

        val ctx = RuntimeEnvironment.getApplication()
        val list = AppTestSupport.launch<ScreenTimeLimitActivity>(ScreenTimeLimitActivity::class.java)
        val empty = ctx.getString(R.string.strategy_screen_empty_title)
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitUntil { AppTestSupport.texts(list).contains(empty) })

        // A new plan opens with its defaults (one day, 16:00-18:00, 1h30); saving it uploads it.
        assertTrue(clickText(list, ctx.getString(R.string.strategy_add_screen_rule)))
        val edit = AppTestSupport.launch<StrategyRuleEditActivity>(AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java))
        assertTrue(AppTestSupport.texts(edit).toString(), clickText(edit, ctx.getString(android.R.string.ok)))

        assertTrue(AppTestSupport.waitUntil {
            AppServer.requests().any { it["path"] == "/api/strategys/set-use-time-point" }
        })
        assertTrue(AppTestSupport.waitUntil { AppServer.getObject(AppServer.strategyKey(child)).contains("16:00") })
    }

    /** Job 16's rule: an app rule needs at least one app; saving without one warns and sends nothing. */
    @Test
    fun appRuleWithoutAppsIsNotSent() {
        AppTestSupport.loginWithChild("13900139018", "Xiaogang")
        val home = AppTestSupport.launch<HomeActivity>(HomeActivity::class.java)
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.selectedBindUser?.pathStrategys?.isNotEmpty() == true })

        val ctx = RuntimeEnvironment.getApplication()
        val list = AppTestSupport.launch<AppLimitActivity>(AppLimitActivity::class.java)
        assertTrue(clickText(list, ctx.getString(R.string.strategy_add_app_rule)))
        val edit = AppTestSupport.launch<StrategyRuleEditActivity>(AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java))
        assertTrue(clickText(edit, ctx.getString(android.R.string.ok)))
        AppTestSupport.waitUntil(1_000) { false }
        org.junit.Assert.assertEquals(ctx.getString(R.string.strategy_validation_app_required), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(AppServer.requests().none { it["path"] == "/api/strategys/set-app-rules" })
        assertTrue(home.toString(), !edit.isFinishing)
    }
}
