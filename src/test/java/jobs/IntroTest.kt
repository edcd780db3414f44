package jobs

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.briteto.parent.MainActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.permission.AgreementSummaryActivity
import com.briteto.parent.start.StartActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1: the intro pages; the start button shows on the last page only and leads on to the agreement. */
@RunWith(RobolectricTestRunner::class)
class IntroTest {
    @Test
    fun startButtonOnTheLastPageLeadsOnAndTheIntroIsDone() {
        AppTestSupport.startServer()
        // This build's default has the intro done; an edition that shows it starts with the flag unset.
        HomeActivity.haveShowStart = false
        val app = RuntimeEnvironment.getApplication()
        AppTestSupport.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val intro = AppTestSupport.launch<StartActivity>(AppTestSupport.awaitStarted(StartActivity::class.java))
        assertTrue(AppTestSupport.texts(intro).toString(), AppTestSupport.texts(intro).contains(intro.getString(R.string.intro_page_1)))

        val pager = intro.findViewById<ViewPager>(R.id.introductory_viewPager)
        val start = intro.findViewById<View>(R.id.bt_start_guard)
        assertEquals(View.GONE, start.visibility)
        pager.currentItem = 1 // the user swipes to the last page
        AppTestSupport.click(start)

        assertTrue(intro.isFinishing)
        assertTrue(HomeActivity.startCompleted)
        // The app goes on from its start: the agreement comes next, and the intro is not shown again.
        AppTestSupport.launch<MainActivity>(AppTestSupport.awaitStarted(MainActivity::class.java))
        AppTestSupport.awaitStarted(AgreementSummaryActivity::class.java)
    }
}
