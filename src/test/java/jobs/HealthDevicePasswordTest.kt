package jobs

import appserver.AppServer
import app.login.check.ProfileNativeFragment
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.me.HealthDevicePasswordActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 54: Me tab -> health-device password; with none on the server, the page asks the server and offers to create one. */
@RunWith(RobolectricTestRunner::class)
class HealthDevicePasswordTest {
    private val phone = "13900139054"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun noPasswordYetOffersCreate() {
        AppServer.createAccount(phone, "")
        AppTestSupport.login(phone)
        val home = AppTestSupport.launch(HomeActivity::class.java)
        val me = home.supportFragmentManager.fragments.filterIsInstance<ProfileNativeFragment>().single()
        AppTestSupport.click(me.binding.healthDevicePassword)
        val page = AppTestSupport.launch<HealthDevicePasswordActivity>(AppTestSupport.awaitStarted(HealthDevicePasswordActivity::class.java))
        assertTrue(AppTestSupport.waitUntil { page.binding.createCard.isShown })
        assertTrue(AppServer.requests().any { it["path"] == "/api/systems/security-info" })
    }
}
