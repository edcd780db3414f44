package jobs

import com.briteto.parent.androidusb.TorsaVioActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 46's error path: the child's phone refuses the activation, and the screen says so instead of a result. */
@RunWith(RobolectricTestRunner::class)
class SuperControlErrorTest {
    /** A phone without the child app: dpm answers "Unknown admin"; the error shows and no state turns on. */
    @Test
    fun aPhoneWithoutTheChildAppShowsItsError() {
        AppTestSupport.startApp()
        TorsaVioActivity.adbAddress = adbphone.AdbPhone.start()
        try {
            val screen = AppTestSupport.launch(TorsaVioActivity::class.java)
            val shows = { text: String -> UsbSupervisionTest.layout(); AppTestSupport.texts(screen).any { it.contains(text) } }
            assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { shows(screen.getString(R.string.adb_connected)) })
            assertTrue(AppTestSupport.tapText(screen.getString(R.string.sc_permission_setup)))
            UsbSupervisionTest.layout()
            assertTrue(AppTestSupport.tapText(screen.getString(R.string.sc_ok)))
            assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { shows("Unknown admin") })
            assertTrue(AppTestSupport.texts(screen).any { it.contains(screen.getString(R.string.adb_init_command_error)) })
            assertEquals(0, AppTestSupport.texts(screen).count { it == screen.getString(R.string.sc_state_enabled) })
            assertTrue(adbphone.AdbPhone.activeAdmins().isEmpty())
        } finally {
            TorsaVioActivity.adbAddress = null
            adbphone.AdbPhone.stop()
        }
    }
}
