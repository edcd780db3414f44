package jobs

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.briteto.parent.start.StartActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the intro pages; the start button shows on the last page only and closes the intro. */
@RunWith(RobolectricTestRunner::class)
class IntroTest {
    @Test
    fun startButtonShowsOnTheLastPageAndClosesTheIntro() {
        val intro = AppTestSupport.launch(StartActivity::class.java)
        val pager = intro.findViewById<ViewPager>(R.id.introductory_viewPager)
        val start = intro.findViewById<View>(R.id.bt_start_guard)
        assertEquals(2, pager.adapter!!.count)
        pager.currentItem = 1
        AppTestSupport.waitUntil(1000) { start.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, start.visibility)
        pager.currentItem = 0
        AppTestSupport.waitUntil(1000) { start.visibility == View.GONE }
        assertEquals(View.GONE, start.visibility)
        pager.currentItem = 1
        AppTestSupport.click(start)
        assertTrue(intro.isFinishing)
    }
}
