package jobs

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.snapshots.Snapshot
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
import java.util.concurrent.TimeUnit

/** Jobs 16/17's rule editor: the time-range sheet refuses a range that ends before it starts. */
@RunWith(RobolectricTestRunner::class)
class RuleEditTimeRangeTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun timeRangeEndingBeforeItsStartIsRefused() {
        AppTestSupport.loginWithChild("13900139026", "Xiaohong", paid = true)
        val home = AppTestSupport.openHome("Xiaohong")
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.selectedBindUser?.pathStrategys?.isNotEmpty() == true })
        val entry = home.findViewById<View>(R.id.cl_shijianguihua)
        entry.requestRectangleOnScreen(Rect(0, 0, entry.width, entry.height), true)
        ShadowLooper.idleMainLooper()
        AppTestSupport.click(entry)
        val list = AppTestSupport.launch<ScreenTimeLimitActivity>(AppTestSupport.awaitStarted(ScreenTimeLimitActivity::class.java))
        assertTrue(tap(ctx.getString(R.string.strategy_add_screen_rule), list.window.decorView))
        val edit = AppTestSupport.launch<StrategyRuleEditActivity>(AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java))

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
