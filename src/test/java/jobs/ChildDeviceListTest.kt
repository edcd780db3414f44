package jobs

import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.ChildUninstallGuideActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 49: Me tab -> child devices lists the bound child the server knows and opens the uninstall guide's steps. */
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
        val me = MeTabTest.open()
        MeTabTest.tap(me.binding.childDeviceList)
        val list = AppTestSupport.launch<ChildDeviceListActivity>(AppTestSupport.awaitStarted(ChildDeviceListActivity::class.java))
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(list).any { it.contains("Xiaohong") } })
        val texts = AppTestSupport.texts(list)
        assertTrue(texts.toString(), texts.contains(list.getString(R.string.me_devices_manage)))
        assertTrue(texts.toString(), texts.contains(list.getString(R.string.me_devices_current)) || texts.contains(list.getString(R.string.me_devices_select)))

        MeTabTest.tap(list.binding.btnChildUninstallGuide)
        val guide = AppTestSupport.launch<ChildUninstallGuideActivity>(AppTestSupport.awaitStarted(ChildUninstallGuideActivity::class.java))
        val steps = AppTestSupport.texts(guide)
        assertTrue(steps.toString(), steps.containsAll(listOf(guide.getString(R.string.me_uninstall_title), guide.getString(R.string.me_uninstall_release_plugin), guide.getString(R.string.me_uninstall_uninstall_app))))
    }
}
