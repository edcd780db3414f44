package jobs

import appserver.AppServer
import home.HomeFragment
import home.HomeTabClickListener
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: the home tab's one-tap lock, once confirmed, reaches the server as ScreenLock = 1 in the child's settings. */
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    private val phone = "13900139011"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun lockFromHomeTabReachesServer() {
        val child = AppTestSupport.loginWithChild(phone, paid = true)
        val home = AppTestSupport.openHome()
        val fragment = AppTestSupport.fragment<HomeFragment>(home)!!

        HomeTabClickListener(fragment, 10).onClick(null)
        val dialog = fragment.dialogState.value
        assertNotNull("lock confirmation dialog", dialog)
        dialog!!.onConfirm()

        val key = AppServer.settingKey(child)
        assertTrue("server settings: " + AppServer.getObject(key), AppTestSupport.waitUntil {
            AppServer.getObject(key).orEmpty().replace(" ", "").let { it.contains("\"Code\":\"ScreenLock\"") && it.contains("\"Value\":\"1\"") }
        })
    }
}
