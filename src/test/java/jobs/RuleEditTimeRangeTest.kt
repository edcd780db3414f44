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

/** Jobs 16/17's rule editor: the time-range sheet refuses a range that ends before it starts, the daily-duration sheet a duration of 0 h 00 min. */
@RunWith(RobolectricTestRunner::class)
class RuleEditTimeRangeTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun timeRangeEndingBeforeItsStartIsRefused() {
        val edit = openNewPlan("13900139026")

        // The plan's one range (16:00 - 18:00), scrolled into view as a user does, opens the sheet with its wheels.
        assertTrue(frames(20_000) { scrollTo("16:00 - 18:00", edit.window.decorView) })
        assertTrue(tap("16:00 - 18:00", edit.window.decorView))
        val title = ctx.getString(R.string.strategy_select_time_range)
        assertTrue(frames { AppTestSupport.composeNodes().any { title in AppTestSupport.nodeTexts(it) } })

        // Start at 17 on the start-hour wheel (the left one), then 16 on the end-hour wheel (the right "16").
        assertTrue(tapWheel("17", rightmost = false))
        assertTrue(tapWheel("16", rightmost = true))
        assertTrue(tap(ctx.getString(R.string.word_confirm), null))

        assertEquals(ctx.getString(R.string.strategy_end_after_start), ShadowToast.getTextOfLatestToast())
        assertTrue(frames { AppTestSupport.composeNodes().any { title in AppTestSupport.nodeTexts(it) } })
        assertEquals(listOf("16:00" to "18:00"), edit.usableTimeRanges.map { it.start to it.end })
    }

    @Test
    fun zeroDurationIsRefused() {
        val edit = openNewPlan("13900139027")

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

    /** A paying parent with one child opens a new screen-time plan from the home tab, as a user does. */
    private fun openNewPlan(phone: String): StrategyRuleEditActivity {
        AppTestSupport.loginWithChild(phone, "Xiaohong", paid = true)
        val home = AppTestSupport.openHome("Xiaohong")
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.selectedBindUser?.pathStrategys?.isNotEmpty() == true })
        val entry = home.findViewById<View>(R.id.cl_shijianguihua)
        entry.requestRectangleOnScreen(Rect(0, 0, entry.width, entry.height), true)
        ShadowLooper.idleMainLooper()
        AppTestSupport.click(entry)
        val list = AppTestSupport.launch<ScreenTimeLimitActivity>(AppTestSupport.awaitStarted(ScreenTimeLimitActivity::class.java))
        assertTrue(tap(ctx.getString(R.string.strategy_add_screen_rule), list.window.decorView))
        val edit = AppTestSupport.launch<StrategyRuleEditActivity>(AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java))
        return edit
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

    /** Taps the wheel row [value] (the leftmost or rightmost shown) and lets the wheel settle on it. */
    private fun tapWheel(value: String, rightmost: Boolean): Boolean {
        var row: SemanticsNode? = null
        frames {
            val rows = AppTestSupport.composeNodes().filter { value in AppTestSupport.nodeTexts(it) && it.boundsInWindow.height > 0f }
            row = if (rightmost) rows.maxByOrNull { it.boundsInWindow.left } else rows.minByOrNull { it.boundsInWindow.left }
            rows.size >= 2
        }
        if (!AppTestSupport.tapNode(row ?: return false)) return false
        // The wheel scrolls the row to its centre over the next frames.
        frames(1_500) { false }
        return true
    }

    /** Swipes the scrolling list under [root] up until [label] shows whole on the window. */
    private fun scrollTo(label: String, root: View): Boolean {
        val node = AppTestSupport.composeNodes(root).firstOrNull { label in AppTestSupport.nodeTexts(it) } ?: return false
        if (node.boundsInWindow.height >= node.size.height.toFloat() && node.boundsInWindow.height > 0f) return true
        var list: SemanticsNode? = node
        while (list != null && !list.config.contains(androidx.compose.ui.semantics.SemanticsActions.ScrollBy)) list = list.parent
        list?.config?.get(androidx.compose.ui.semantics.SemanticsActions.ScrollBy)?.action?.invoke(0f, list.size.height / 3f)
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
