package jobs

import android.content.pm.PackageManager
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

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
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, true)
        MeTabTest.tap(MeTabTest.open(AppTestSupport.openHome()).binding.parentIosPhone)
        val screen = AppTestSupport.launch<ValvaNoActivity>(AppTestSupport.awaitStarted(ValvaNoActivity::class.java))

        // The USB link (a device's native bridge) reports that the iPhone refused to trust this phone.
        val iphone = ValvaNoDeviceSummary("iPhone", "0x12a8", 1, "81", "02", "1.0", "iPhone15,2", "17.5", "21F79", "SN45", "UDID45")
        screen.connectionController.publishUiState(
            ValvaNoUiState(ValvaNoConnectionStatus.PAIR_FAILED, iphone, null, null, "error|stage=trust_rejected|code=-1"),
        )
        val rejected = screen.getString(R.string.ios_usb_pair_rejected)
        // The next frame (no time passes, so no new scan of the USB devices replaces the report).
        ShadowLooper.idleMainLooper()
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        AppTestSupport.windowRoots().forEach { layOut(it) }
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.composeNodes().any { n ->
            rejected in AppTestSupport.nodeTexts(n) && n.boundsInWindow.width > 0f && n.boundsInWindow.height > 0f
        })
    }

    /** Lays out the Compose content of every shown window, as its next frame does. */
    private fun layOut(v: android.view.View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }
}
