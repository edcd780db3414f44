package jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsNode
import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.strategy.activity.AppLimitActivity
import com.briteto.parent.strategy.activity.ScreenTimeLimitActivity
import com.briteto.parent.strategy.activity.SelectAppNewActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 16: an app rule made on the app-limit page, its apps picked in all apps, reaches /api/strategys/set-app-rules;
 * job 17: a screen-time plan reaches /api/strategys/set-use-time-point; job 18: all apps with their rules and
 * filters, and apps picked there joining a rule. Each page is opened from its entry on the home tab.
 */
@RunWith(RobolectricTestRunner::class)
class StrategyRulesTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private lateinit var home: Activity

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    /** Job 16 (run by [AppLimitRuleTest] in a JVM of its own: a test before it in the same JVM leaves the picker's
     *  Compose state unapplied under Robolectric). */
    internal fun appRuleIsSavedToTheServer() {
        val child = appsReported("13900139016")
        val list = AppTestSupport.launch<AppLimitActivity>(openFromHome(R.id.cl_yingyongxianzhi, AppLimitActivity::class.java))
        val empty = ctx.getString(R.string.strategy_app_empty_title)
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitUntil { AppTestSupport.texts(list).contains(empty) })

        // The add button opens the editor; its "+" opens all apps (select mode) through the app picker.
        assertTrue(tap(ctx.getString(R.string.strategy_add_app_rule), list))
        val editor = Robolectric.buildActivity(StrategyRuleEditActivity::class.java, AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java)).setup()
        val edit = editor.get()
        assertTrue(tap("+", edit))
        val selectIntent = AppTestSupport.awaitStarted(SelectAppNewActivity::class.java)
        editor.pause().stop()
        val select = AppTestSupport.launch<SelectAppNewActivity>(selectIntent)
        val pickIntent = AppTestSupport.awaitStarted(AllAppsActivity::class.java)
        val picker = AppTestSupport.launch<AllAppsActivity>(pickIntent)
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(picker).contains("Reader") })
        assertTrue(AppTestSupport.texts(picker).contains(ctx.getString(R.string.strategy_select_apps_title)))
        assertTrue(tapCheckMark("Game", picker))
        assertTrue(tapCheckMark("Reader", picker))
        assertTrue(frames { AppTestSupport.texts(picker).contains(ctx.getString(R.string.strategy_all_apps_selected_count, 2)) })
        assertTrue(tap(ctx.getString(R.string.word_confirm), picker))
        assertTrue(picker.isFinishing)

        // The answers travel back: picker -> SelectAppNewActivity -> editor, which now lists the apps.
        shadowOf(select).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertTrue(select.isFinishing)
        shadowOf(edit).receiveResult(selectIntent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        editor.restart().resume()
        // The editor's state changed outside Compose: its changes are sent on as Compose's snapshot manager does
        // (under Robolectric that manager stays bound to the first test's main thread dispatcher), and a frame is drawn.
        val decor = edit.window.decorView
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888))
        fun shows(vararg labels: String) = AppTestSupport.waitUntil {
            Snapshot.sendApplyNotifications()
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            decor.draw(frame)
            AppTestSupport.texts(edit).containsAll(labels.toList())
        }
        assertTrue(AppTestSupport.texts(edit).toString(), shows(ctx.getString(R.string.strategy_app_count, 2), "Game", "Reader"))
        // The first app's × takes it out, and the new rule's name follows the count.
        assertTrue(tap("\u00d7", edit))
        assertTrue(AppTestSupport.texts(edit).toString(), shows(ctx.getString(R.string.strategy_app_count, 1), "Reader") && "Game" !in AppTestSupport.texts(edit))
        val named = ctx.getString(R.string.strategy_generated_app_rule_name, ctx.getString(R.string.strategy_app_count, 1), "")
        assertTrue(AppTestSupport.texts(edit).toString(), AppTestSupport.texts(edit).any { it.startsWith(named) })

        assertTrue(tap(ctx.getString(android.R.string.ok), edit))
        assertTrue(AppTestSupport.waitUntil { AppServer.requests().any { it["path"] == "/api/strategys/set-app-rules" } })
        assertTrue(AppTestSupport.waitUntil { AppServer.getObject(AppServer.strategyKey(child)).contains("com.example.reader") })
        assertTrue(!AppServer.getObject(AppServer.strategyKey(child)).contains("com.example.game"))
    }

    @Test
    fun screenTimePlanIsSavedToTheServer() {
        val child = AppTestSupport.loginWithChild("13900139017", "Xiaohong", paid = true)
        home = AppTestSupport.openHome("Xiaohong")
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.selectedBindUser?.pathStrategys?.isNotEmpty() == true })
        val list = AppTestSupport.launch<ScreenTimeLimitActivity>(openFromHome(R.id.cl_shijianguihua, ScreenTimeLimitActivity::class.java))
        val empty = ctx.getString(R.string.strategy_screen_empty_title)
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitUntil { AppTestSupport.texts(list).contains(empty) })

        // A new plan opens with its defaults (one day, 16:00-18:00, 1h30); saving it uploads it.
        assertTrue(tap(ctx.getString(R.string.strategy_add_screen_rule), list))
        val edit = AppTestSupport.launch<StrategyRuleEditActivity>(AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java))
        assertTrue(AppTestSupport.texts(edit).toString(), tap(ctx.getString(android.R.string.ok), edit))

        assertTrue(AppTestSupport.waitUntil { AppServer.requests().any { it["path"] == "/api/strategys/set-use-time-point" } })
        assertTrue(AppTestSupport.waitUntil { AppServer.getObject(AppServer.strategyKey(child)).contains("16:00") })
    }

    @Test
    fun allAppsShowsRulesFiltersAndPicksAppsForARule() {
        // One app rule for the game, as the child's strategy holds it.
        val child = appsReported("13900139118",
            """[{"Level":0,"Mode":"FREE","AppRules":[{"TagName":"Games","TagId":"t1","IsEnabled":true,"RuleType":1,"AppPackageNames":["com.example.game"],"CanUseSecond":3600}]}]""")
        val list = AppTestSupport.launch<AppLimitActivity>(openFromHome(R.id.cl_yingyongxianzhi, AppLimitActivity::class.java))
        assertTrue(tap(ctx.getString(R.string.strategy_all_apps), list))
        val all = AppTestSupport.launch<AllAppsActivity>(AppTestSupport.awaitStarted(AllAppsActivity::class.java))
        assertTrue(AppTestSupport.texts(all).toString(), AppTestSupport.waitUntil {
            AppTestSupport.texts(all).containsAll(listOf("Game", "Games", "Reader", ctx.getString(R.string.strategy_all_apps_unrestricted)))
        })
        assertTrue(tap(ctx.getString(R.string.strategy_all_apps_filter_limited), all))
        assertTrue(frames { AppTestSupport.texts(all).contains("Game") && !AppTestSupport.texts(all).contains("Reader") })
        assertTrue(tap(ctx.getString(R.string.strategy_all_apps_filter_all), all))

        // The reader is picked and joins the "Games" rule in the rules panel: the rule goes to the server with both apps.
        assertTrue(tapCheckMark("Reader", all))
        assertTrue(tap(ctx.getString(R.string.strategy_all_apps_join_rule), all))
        assertTrue(tap("Games"))
        assertTrue(tap(ctx.getString(R.string.strategy_save)))
        assertTrue(AppTestSupport.waitUntil { AppServer.getObject(AppServer.strategyKey(child)).contains("com.example.reader") })
        val saved = AppServer.getObject(AppServer.strategyKey(child))
        assertTrue(saved, saved.contains("\"t1\"") && saved.contains("com.example.game"))
        assertTrue(frames { AppTestSupport.texts(all).contains(ctx.getString(R.string.strategy_all_apps_selected_count, 0)) })
        assertTrue(list.toString(), !list.isFinishing)
    }

    /** Job 18: an app's row opens its rules; a rule marked there (after an undo) loses the app on save. */
    @Test
    @Config(qualifiers = "w411dp-h914dp") // a phone of today's size: the sheet shows the app's rules under its card
    fun allAppsShowsTheRulesOfAnAppAndTakesItOutOfOne() {
        val child = appsReported("13900139119",
            """[{"Level":0,"Mode":"FREE","AppRules":[{"TagName":"Games","TagId":"t1","IsEnabled":true,"RuleType":1,"AppPackageNames":["com.example.game","com.example.reader"],"CanUseSecond":3600}]}]""")
        val list = AppTestSupport.launch<AppLimitActivity>(openFromHome(R.id.cl_yingyongxianzhi, AppLimitActivity::class.java))
        assertTrue(tap(ctx.getString(R.string.strategy_all_apps), list))
        val all = AppTestSupport.launch<AllAppsActivity>(AppTestSupport.awaitStarted(AllAppsActivity::class.java))
        assertTrue(tap("Game", all))
        assertTrue(frames { shown(ctx.getString(R.string.strategy_all_apps_belong_rules)) })
        val remove = ctx.getString(R.string.strategy_all_apps_remove_rule)
        val note = ctx.getString(R.string.strategy_all_apps_pending_remove)
        assertTrue(tap(remove))
        assertTrue(frames { shown(note) })
        assertTrue(tap(ctx.getString(R.string.strategy_all_apps_undo)))
        assertTrue(frames { !shown(note) })
        assertTrue(tap(remove))
        assertTrue(tap(ctx.getString(R.string.strategy_all_apps_save_changes)))
        assertTrue(AppTestSupport.waitUntil { !AppServer.getObject(AppServer.strategyKey(child)).contains("com.example.game") })
        assertTrue(AppServer.getObject(AppServer.strategyKey(child)).contains("com.example.reader"))
    }

    /** The rule list's setup link explains strict mode in a dialog that its button closes (run by [RuleListHintTest] in a
     *  JVM of its own: a test before it leaves the dialog's Compose content unlaid under Robolectric). */
    internal fun ruleListExplainsStrictMode() {
        appsReported("13900139120")
        val list = AppTestSupport.launch<AppLimitActivity>(openFromHome(R.id.cl_yingyongxianzhi, AppLimitActivity::class.java))
        assertTrue(frames { runCatching { AppTestSupport.tapText(ctx.getString(R.string.strategy_setup_tip), list.window.decorView, exact = false) }.getOrDefault(false) })
        assertTrue(frames { shown(ctx.getString(R.string.strategy_strict_mode_title)) && shown(ctx.getString(R.string.strategy_strict_mode_desc)) })
        assertTrue(tap(ctx.getString(R.string.strategy_got_it)))
        assertTrue(frames { !shown(ctx.getString(R.string.strategy_strict_mode_title)) })
    }

    /** Whether a node showing [label] is laid out with a size in a shown window. */
    private fun shown(label: String) = AppTestSupport.composeNodes().any { n ->
        label in AppTestSupport.nodeTexts(n) && n.boundsInWindow.width > 0f && n.boundsInWindow.height > 0f
    }

    /** Job 16's rule: an app rule needs at least one app; saving without one warns and sends nothing. */
    @Test
    fun appRuleWithoutAppsIsNotSent() {
        appsReported("13900139018")
        val list = AppTestSupport.launch<AppLimitActivity>(openFromHome(R.id.cl_yingyongxianzhi, AppLimitActivity::class.java))
        assertTrue(tap(ctx.getString(R.string.strategy_add_app_rule), list))
        val edit = AppTestSupport.launch<StrategyRuleEditActivity>(AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java))
        assertTrue(tap(ctx.getString(android.R.string.ok), edit))
        AppTestSupport.waitUntil(1_000) { false }
        assertEquals(ctx.getString(R.string.strategy_validation_app_required), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(AppServer.requests().none { it["path"] == "/api/strategys/set-app-rules" })
        assertTrue(!edit.isFinishing)
    }

    /** A logged-in guardian whose child reported two apps, on the home tab with the child's strategy loaded. */
    internal fun appsReported(phone: String, strategy: String? = null): String {
        AppServer.createAccount(phone, "")
        // A member: the home tab opens these pages for members only.
        AppServer.setMembership(AppServer.userId(phone), System.currentTimeMillis() + 30L * 86_400_000L, 0L)
        val child = AppServer.bindChild(AppServer.userId(phone), "Xiaoming", "Pixel 8", "Google", "SN$phone")
        AppServer.putObject("app-pools/$child.json",
            """[{"PackageName":"com.example.game","PackageLabel":"Game"},{"PackageName":"com.example.reader","PackageLabel":"Reader"}]""")
        if (strategy != null) AppServer.putObject(AppServer.strategyKey(child), strategy)
        AppTestSupport.login(phone)
        home = AppTestSupport.openHome()
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.selectedBindUser?.pathStrategys?.isNotEmpty() == true })
        return child
    }

    /** Scrolls the home tab's entry [id] into view, taps it and returns the page it starts. */
    internal fun openFromHome(id: Int, page: Class<out Activity>): Intent {
        val entry = home.findViewById<View>(id)
        entry.requestRectangleOnScreen(Rect(0, 0, entry.width, entry.height), true)
        ShadowLooper.idleMainLooper()
        AppTestSupport.click(entry)
        return AppTestSupport.awaitStarted(page)
    }

    /** Taps the check mark of the app row named [label]: the clickable just before the row's name area. */
    internal fun tapCheckMark(label: String, page: Activity): Boolean {
        var mark: SemanticsNode? = null
        // The row is laid out on the next frame after a filter change.
        frames {
            var row = AppTestSupport.composeNodes(page.window.decorView).firstOrNull { label in AppTestSupport.nodeTexts(it) }
            while (row != null && !row.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)) row = row.parent
            val siblings = row?.parent?.children.orEmpty()
            mark = siblings.getOrNull(siblings.indexOfFirst { it.id == row?.id } - 1)
            mark.let { it != null && it.boundsInWindow.width > 0f }
        }
        return AppTestSupport.tapNode(mark ?: return false)
    }

    /** Waits for [done] while time passes and the shown windows lay out their Compose content, as each frame does. */
    internal fun frames(done: () -> Boolean) = AppTestSupport.waitUntil {
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        // State changed outside a composition reaches it as Compose's snapshot manager sends it (under Robolectric
        // that manager stays bound to the first test's main looper).
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        AppTestSupport.windowRoots().forEach { layOut(it) }
        done()
    }

    /** Taps [label] (on [page], else in the newest window showing it) once its node is laid out. */
    internal fun tap(label: String, page: Activity? = null) =
        frames { runCatching { AppTestSupport.tapText(label, page?.window?.decorView) }.getOrDefault(false) }

    /** Lays out the Compose content of every shown window, as its next frame does. */
    internal fun layOut(v: android.view.View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }
}
