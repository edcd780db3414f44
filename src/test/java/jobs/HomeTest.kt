package jobs

import agreement.PrivacyConsent
import appserver.AppServer
import com.briteto.parent.chooseterminal.ChooseTerminalActivity
import com.briteto.parent.hometabbar.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10: after login the home tab shows the bound child that the server knows. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val phone = "13900139000"

    @Before
    fun server() {
        AppTestSupport.startServer()
        PrivacyConsent.setConfirmed(true)
        ChooseTerminalActivity.chooseTerminalParentFlag = true
    }

    @Test
    fun homeTabShowsTheBoundChild() {
        AppServer.createAccount(phone, "")
        AppServer.bindChild(AppServer.userId(phone), "Xiaoming", "Pixel 8", "Google", "SN123")
        AppTestSupport.login(phone)
        val home = AppTestSupport.launch(HomeActivity::class.java)
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(home).any { it.contains("Xiaoming") } })
    }
}
