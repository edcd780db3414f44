package jobs

import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.hometabbar.HomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 44: a logged-in user with no child is sent to the bind page, which shows an activation code the server accepts. */
@RunWith(RobolectricTestRunner::class)
class BindChildDeviceTest {
    private val phone = "13700137000"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun userWithoutChildGetsAnActivationCode() {
        AppServer.createAccount(phone, "")
        AppTestSupport.login(phone)
        val home = AppTestSupport.launch(HomeActivity::class.java)
        // LoginMgr sends a user with no bound child to the bind page.
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.ensureDeviceBound(home, true) })
        val page = AppTestSupport.launch<BindChildDeviceActivity>(AppTestSupport.awaitStarted(BindChildDeviceActivity::class.java))
        scrollToEnd(page)
        var code: String? = null
        assertTrue(AppTestSupport.waitUntil {
            code = AppTestSupport.texts(page).firstOrNull { it.matches(Regex("\\d{8}")) }
            code != null
        })
        // The code shown is one the child app can activate with for this guardian.
        assertNotNull(AppServer.childActivates(code, "Xiaoming", "Pixel 8", "Google", "SN44"))
    }

    /** Scrolls the page's list to its last card (the activation code), as the user does. */
    private fun scrollToEnd(page: android.app.Activity) {
        fun sem(n: androidx.compose.ui.semantics.SemanticsNode) {
            if (n.config.contains(androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex)) {
                n.config[androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex].action?.invoke(2)
            }
            n.children.forEach { sem(it) }
        }
        fun walk(v: android.view.View) {
            if (v is androidx.compose.ui.platform.ViewRootForTest) sem(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(page.window.decorView)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }
}
