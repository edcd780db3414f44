package jobs

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.control.LoginMgr
import com.briteto.parent.strategy.activity.ScreenTimeLimitActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import strategy.StrategyUtils
import java.util.concurrent.TimeUnit

/** Jobs 16/17's rule editor: the daily-duration sheet refuses a duration of 0 h 00 min. */
@RunWith(RobolectricTestRunner::class)
class RuleEditDurationTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun zeroDurationIsRefused() {
        AppTestSupport.loginWithChild("13900139027", "Xiaohong", paid = true)
        val home = AppTestSupport.openHome("Xiaohong")
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.selectedBindUser?.pathStrategys?.isNotEmpty() == true })
        val entry = home.findViewById<View>(R.id.cl_shijianguihua)
        entry.requestRectangleOnScreen(Rect(0, 0, entry.width, entry.height), true)
        ShadowLooper.idleMainLooper()
        AppTestSupport.click(entry)
        val list = AppTestSupport.launch<ScreenTimeLimitActivity>(AppTestSupport.awaitStarted(ScreenTimeLimitActivity::class.java))
        assertTrue(tap(ctx.getString(R.string.strategy_add_screen_rule), list.window.decorView))
        val edit = AppTestSupport.launch<StrategyRuleEditActivity>(AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java))

        // The new plan's duration (1 h 30) opens the sheet at 01:30.
        val duration = StrategyUtils.formatDuration(edit, 5400)
        assertTrue(frames(20_000) { scrollTo(duration, edit.window.decorView) })
        assertTrue(tap(duration, edit.window.decorView))
        val title = ctx.getString(R.string.strategy_daily_duration)
        assertTrue(frames { sheetShown(title) })

        // The hour wheel's "00" row is tapped; the minute wheel is swiped down 30 rows, to 00.
        assertTrue(tapWheelRow("00"))
        assertTrue(frames { swipeDown("30", 29.5f) })
        frames(1_500) { false }
        assertTrue(tap(ctx.getString(R.string.word_confirm), null))

        assertEquals(ctx.getString(R.string.strategy_set_duration), ShadowToast.getTextOfLatestToast())
        assertTrue(frames { sheetShown(title) })
        assertEquals(5400, edit.selectedOptionState.intValue)
    }

    /** The sheet's title shows (the editor's own row subtitle is the same words, so two nodes carry it). */
    private fun sheetShown(title: String) = AppTestSupport.composeNodes().count { title in AppTestSupport.nodeTexts(it) && it.boundsInWindow.height > 0f } >= 2

    private fun tapWheelRow(value: String): Boolean {
        var row: SemanticsNode? = null
        frames { row = AppTestSupport.composeNodes().firstOrNull { value in AppTestSupport.nodeTexts(it) && it.boundsInWindow.height > 0f }; row != null }
        if (!AppTestSupport.tapNode(row ?: return false)) return false
        frames(1_500) { false }
        return true
    }

    /** Swipes the wheel that shows [value] down by [rows] rows (no further: the rest would drag the sheet). */
    private fun swipeDown(value: String, rows: Float): Boolean {
        val shown = AppTestSupport.composeNodes().filter { value in AppTestSupport.nodeTexts(it) && it.boundsInWindow.height > 0f }
        val row = shown.maxByOrNull { it.boundsInWindow.left } ?: return false
        var wheel: SemanticsNode? = row
        while (wheel != null && !wheel.config.contains(SemanticsActions.ScrollBy)) wheel = wheel.parent
        wheel?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, -row.size.height * rows) ?: return false
        return true
    }

    /** Swipes the scrolling list under [root] up until [label] shows whole on the window. */
    private fun scrollTo(label: String, root: View): Boolean {
        val node = AppTestSupport.composeNodes(root).firstOrNull { label in AppTestSupport.nodeTexts(it) } ?: return false
        if (node.boundsInWindow.height >= node.size.height.toFloat() && node.boundsInWindow.height > 0f) return true
        var list: SemanticsNode? = node
        while (list != null && !list.config.contains(SemanticsActions.ScrollBy)) list = list.parent
        list?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, list.size.height / 3f)
        return false
    }

    private fun frames(millis: Long = 3_000, done: () -> Boolean) = AppTestSupport.waitUntil(millis) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        Snapshot.sendApplyNotifications()
        AppTestSupport.windowRoots().forEach { layOut(it) }
        done()
    }

    private fun tap(label: String, root: View?) =
        frames(20_000) { runCatching { AppTestSupport.tapText(label, root) }.getOrDefault(false) }

    private fun layOut(v: View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }
}
