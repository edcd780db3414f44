package jobs

import app.cloud.OssDataHelper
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
        AppTestSupport.startApp()
    }

    @Test
    fun listsTheBoundChildAndOpensUninstallGuide() {
        AppTestSupport.loginWithChild(phone, "Xiaohong")
        val home = AppTestSupport.openHome("Xiaohong")
        OssDataHelper.openChildDeviceList(home)
        val list = AppTestSupport.launch<ChildDeviceListActivity>(AppTestSupport.awaitStarted(ChildDeviceListActivity::class.java))
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(list).any { it.contains("Xiaohong") } })
        AppTestSupport.click(list.binding.btnChildUninstallGuide)
        AppTestSupport.awaitStarted(ChildUninstallGuideActivity::class.java)
    }
}
