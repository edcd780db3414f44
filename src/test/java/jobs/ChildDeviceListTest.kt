package jobs

import agreement.PrivacyConsent
import app.cloud.OssDataHelper
import appserver.AppServer
import com.briteto.parent.chooseterminal.ChooseTerminalActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.ChildUninstallGuideActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 49: the child device list shows the bound child the server knows and opens the uninstall guide. */
@RunWith(RobolectricTestRunner::class)
class ChildDeviceListTest {
    private val phone = "13900139049"

    @Before
    fun server() {
        AppTestSupport.startServer()
        PrivacyConsent.setConfirmed(true)
        ChooseTerminalActivity.chooseTerminalParentFlag = true
    }

    @Test
    fun listsTheBoundChildAndOpensUninstallGuide() {
        AppServer.createAccount(phone, "")
        AppServer.bindChild(AppServer.userId(phone), "Xiaohong", "Pixel 8", "Google", "SN049")
        AppTestSupport.login(phone)
        val home = AppTestSupport.launch(HomeActivity::class.java)
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(home).any { it.contains("Xiaohong") } })
        OssDataHelper.openChildDeviceList(home)
        val list = AppTestSupport.launch<ChildDeviceListActivity>(AppTestSupport.awaitStarted(ChildDeviceListActivity::class.java))
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(list).any { it.contains("Xiaohong") } })
        AppTestSupport.click(list.binding.btnChildUninstallGuide)
        AppTestSupport.awaitStarted(ChildUninstallGuideActivity::class.java)
    }
}
