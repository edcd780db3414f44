package jobs

import agreement.PrivacyConsent
import android.content.Context
import app.control.AppDbProvider
import com.briteto.parent.MainActivity
import com.briteto.parent.log.uselog.DeviceUseTable
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.permission.AgreementSummaryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Job 62: the app-open event on launch, and the app's switches to the background. (Job 28's mood tab is shown only outside the "cnjzsh" flavor this
 * build is; job 30's log upload and QR have no entry that starts them.)
 */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {

    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    /** Today's app-open rows of the device-use log (no one is logged in yet, so the user id is empty). */
    private fun appOpens(): List<DeviceUseTable> {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        return AppDbProvider.getSettingsDao().queryDeviceUse("", day)
            .map { it as DeviceUseTable }.filter { it.useType == DeviceUseType.AppOpen.name }
    }

    @Test
    fun job62_launcherStartRecordsTheAppOpenOnlyOnceTheAgreementIsAccepted() {
        // A first start: the agreement is not yet accepted.
        PrivacyConsent.setConfirmed(false)
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertFalse("app open before the agreement", AppTestSupport.waitUntil(2_000) { appOpens().isNotEmpty() })

        // The user accepts on the agreement page, leaves the app and opens it again from the launcher.
        val agreement = Robolectric.buildActivity(AgreementSummaryActivity::class.java).setup()
        AppTestSupport.click(agreement.get().binding.btAgree)
        agreement.pause().stop()
        first.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the process counts as stopped 700 ms after its last activity
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue("app open row", AppTestSupport.waitUntil { appOpens().isNotEmpty() })
        assertEquals("af_app_opened", appOpens().single().value)

        // Leaving the app again is counted as a switch to the background.
        second.pause().stop()
        val switches = RuntimeEnvironment.getApplication().getSharedPreferences("sp_name_app_switch_event", Context.MODE_PRIVATE)
        assertTrue(switches.all.toString(), switches.getLong("last_background_at", 0L) > 0L)
        assertEquals(2, switches.getInt("switch_count", 0))
    }
}
