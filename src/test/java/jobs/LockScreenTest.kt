package jobs

import agreement.PrivacyConsent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import appserver.AppServer
import com.briteto.parent.chooseterminal.ChooseTerminalActivity
import com.briteto.parent.hometabbar.HomeActivity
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
        AppTestSupport.startServer()
        PrivacyConsent.setConfirmed(true)
        ChooseTerminalActivity.chooseTerminalParentFlag = true
    }

    private fun homeFragment(activity: FragmentActivity): HomeFragment? {
        fun find(list: List<Fragment>): HomeFragment? = list.firstNotNullOfOrNull {
            it as? HomeFragment ?: find(it.childFragmentManager.fragments)
        }
        return find(activity.supportFragmentManager.fragments)
    }

    @Test
    fun lockFromHomeTabReachesServer() {
        AppServer.createAccount(phone, "")
        val guard = AppServer.userId(phone)
        AppServer.setMembership(guard, System.currentTimeMillis() + 30L * 86_400_000, 0)
        val child = AppServer.bindChild(guard, "Xiaoming", "Pixel 8", "Google", "SN011")
        AppTestSupport.login(phone)
        val home = AppTestSupport.launch(HomeActivity::class.java)
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(home).any { it.contains("Xiaoming") } })
        val fragment = homeFragment(home)
        assertNotNull("home tab fragment", fragment)

        HomeTabClickListener(fragment!!, 10).onClick(null)
        val dialog = fragment.dialogState.value
        assertNotNull("lock confirmation dialog", dialog)
        dialog!!.onConfirm()

        val key = AppServer.settingKey(child)
        assertTrue("server settings: " + AppServer.getObject(key), AppTestSupport.waitUntil {
            AppServer.getObject(key).orEmpty().replace(" ", "").let { it.contains("\"Code\":\"ScreenLock\"") && it.contains("\"Value\":\"1\"") }
        })
    }
}
