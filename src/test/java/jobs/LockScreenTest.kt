package jobs

import android.os.Looper
import appserver.AppServer
import com.yiqicheng.parental.R
import home.HomeFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 11: the home tab's one-tap lock. Once confirmed, ScreenLock = 1 reaches the child's settings on the server and
 * the entry then offers to unlock; a second tap unlocks at once (ScreenLock = 0) and the entry offers to lock again;
 * a setting another guardian added meanwhile, unheard here, stays; a lock another guardian sets comes over the hub
 * and shows too.
 */
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    private val phone = "13900139011"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun lockThenUnlockFromTheHomeTab() {
        val child = AppTestSupport.loginWithChild(phone, paid = true)
        val home = AppTestSupport.openHome()
        val fragment = AppTestSupport.fragment<HomeFragment>(home)!!
        val label = fragment.binding.yijiansuopingText
        val lock = home.getString(R.string.home_lock_screen)
        assertTrue(label.text.toString(), label.text.toString() == lock)

        MeTabTest.tap(fragment.binding.yijiansuopingView)
        assertTrue("lock confirmation", AppTestSupport.tapText(lock))
        val key = AppServer.settingKey(child)
        assertTrue("server settings: " + AppServer.getObject(key), AppTestSupport.waitUntil { screenLock(key) == "1" })
        assertTrue(AppTestSupport.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Lock screen Successful" })
        val unlock = home.getString(R.string.home_unlock_screen)
        assertTrue(label.text.toString(), AppTestSupport.waitUntil { label.text.startsWith(unlock) })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the user reads the new label first
        // Meanwhile another guardian turns eye protection on, and this phone hears nothing of it: the unlock keeps it.
        AppServer.putObject(key, AppServer.getObject(key)!!.replace(Regex("\"Setting\"\\s*:\\s*\\["), "$0{\"Code\":\"EyeProtect\",\"Value\":\"1\"},"))
        MeTabTest.tap(fragment.binding.yijiansuopingView)
        assertFalse("no second confirmation", AppTestSupport.tapText(lock))
        assertTrue("server settings: " + AppServer.getObject(key), AppTestSupport.waitUntil { screenLock(key) == "0" })
        assertTrue("server settings: " + AppServer.getObject(key), setting(key, "EyeProtect") == "1")
        assertTrue(label.text.toString(), AppTestSupport.waitUntil { label.text.toString() == lock })

        // Another guardian locks it: the hub's OnStrategySetting brings the rule and the entry offers to unlock.
        AppServer.putObject(key, AppServer.getObject(key)!!
            .replace(Regex("(\"Code\"\\s*:\\s*\"ScreenLock\"[^}]*\"Value\"\\s*:\\s*\")0")) { it.groupValues[1] + "1" })
        assertTrue("hub open", AppTestSupport.waitUntil { AppServer.hubNotify(child, "OnStrategySetting", key) > 0 })
        assertTrue(label.text.toString(), AppTestSupport.waitUntil { label.text.startsWith(unlock) })
    }

    /** The ScreenLock value in the child's stored settings, or null. */
    private fun screenLock(key: String): String? = setting(key, "ScreenLock")

    /** The value of the setting [code] in the child's stored settings, or null. */
    private fun setting(key: String, code: String): String? =
        Regex("\"Code\":\"$code\"[^}]*\"Value\":\"(\\d)\"").find(AppServer.getObject(key).orEmpty().replace(" ", ""))?.groupValues?.get(1)
}
