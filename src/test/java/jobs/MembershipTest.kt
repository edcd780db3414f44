package jobs

import android.graphics.Rect
import appserver.AppServer
import com.briteto.parent.membership.GoogleMembershipActivity
import com.drabelia.mkwebview.MKWebViewActivity
import home.HomeFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 41: an unpaid parent who taps a members-only entry on the home tab (the one-tap lock) is sent to the membership
 * page; in this (CN) build GoogleMembershipActivity hands over to the web "subscriber" page, and
 * nothing is bought or sent to the child.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    private val phone = "13900139041"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun unpaidParentIsSentToMembershipPage() {
        val child = AppTestSupport.loginWithChild(phone)
        val home = AppTestSupport.openHome()
        while (AppTestSupport.nextStarted() != null) { /* drop what opening home started */ }

        val fragment = AppTestSupport.fragment<HomeFragment>(home)!!
        val lock = fragment.binding.yijiansuopingView
        lock.requestRectangleOnScreen(Rect(0, 0, lock.width, lock.height), true)
        AppTestSupport.click(lock)
        val page = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        assertTrue(page.getStringExtra("config").orEmpty().contains("subscriber"))
        assertNull("no lock dialog for an unpaid parent", fragment.dialogState.value)

        // The membership activity itself, opened as the app opens it, also hands over to the web page.
        val membership = AppTestSupport.launch<GoogleMembershipActivity>(GoogleMembershipActivity::class.java)
        assertTrue(membership.isFinishing)
        assertTrue(AppTestSupport.awaitStarted(MKWebViewActivity::class.java).getStringExtra("config").orEmpty().contains("subscriber"))

        AppTestSupport.waitUntil(500) { false }
        assertFalse(AppServer.getObject(AppServer.settingKey(child)).orEmpty().contains("ScreenLock"))
    }
}
