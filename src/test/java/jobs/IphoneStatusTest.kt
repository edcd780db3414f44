package jobs

import com.briteto.parent.valvano.view.ValvaNoActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 45: the iPhone screen's status card tells why pairing failed, from the diagnostic the USB link reports. */
@RunWith(RobolectricTestRunner::class)
class IphoneStatusTest {
    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    @Test
    fun pairingRejectedByTheIphoneIsExplained() {
        AppTestSupport.loginWithChild("13900139145")
        // The iPhone's user answers "Trust This Computer?" with Don't Trust.
        System.setProperty("iphone.trust", "no")
        try {
            MeTabTest.tap(MeTabTest.open(AppTestSupport.openHome()).binding.parentIosPhone)
            val screen = AppTestSupport.launch<ValvaNoActivity>(AppTestSupport.awaitStarted(ValvaNoActivity::class.java))
            val rejected = screen.getString(R.string.ios_usb_pair_rejected)
            assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil {
                AppTestSupport.windowRoots().forEach { layOut(it) }
                AppTestSupport.composeNodes().any { n ->
                    rejected in AppTestSupport.nodeTexts(n) && n.boundsInWindow.width > 0f && n.boundsInWindow.height > 0f
                }
            })
        } finally {
            System.clearProperty("iphone.trust")
        }
    }

    /** Lays out the Compose content of every shown window, as its next frame does. */
    private fun layOut(v: android.view.View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }
}
