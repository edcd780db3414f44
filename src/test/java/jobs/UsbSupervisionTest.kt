package jobs

import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import appserver.AppServer
import com.briteto.parent.androidusb.TorsaVioActivity
import com.briteto.parent.valvano.manager.generateBindCode
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.yiqicheng.parental.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Jobs 45 and 46: a child's iPhone and Android phone supervised over USB, reached from the Me tab. */
@RunWith(RobolectricTestRunner::class)
class UsbSupervisionTest {
    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    /** Scrolls the page to [view] (as a user does) and taps it. */
    private fun tap(view: android.view.View) {
        var p = view.parent
        while (p != null && p !is android.widget.ScrollView && p !is androidx.core.widget.NestedScrollView) p = p.parent
        val scroll = p as? android.view.ViewGroup
        if (scroll != null) {
            val r = android.graphics.Rect()
            view.getDrawingRect(r)
            scroll.offsetDescendantRectToMyCoords(view, r)
            scroll.scrollTo(0, (r.top - scroll.height / 3).coerceAtLeast(0))
        }
        ShadowLooper.idleMainLooper()
        AppTestSupport.click(view)
    }

    private fun params(path: String): Map<*, *> = AppServer.requests().last { it["path"] == path }["params"] as Map<*, *>

    /** Job 45: Me tab -> iPhone supervision; no iPhone yet; a bind code made for the child is typed and checked with the server. */
    @Test
    fun iphoneSupervisionChecksTheBindCode() {
        val child = AppTestSupport.loginWithChild("13900139045")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, true)
        tap(MeTabTest.open(AppTestSupport.openHome()).binding.parentIosPhone)
        val screen = AppTestSupport.launch<ValvaNoActivity>(AppTestSupport.awaitStarted(ValvaNoActivity::class.java))
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil {
            AppTestSupport.texts(screen).any { it.contains(screen.getString(R.string.ios_usb_status_not_connected)) }
        })

        // The bind code the parent app makes for the child's iPhone, then the iPhone as the USB link reports it
        // (the native USB bridge is a device's: its report is handed to the controller here).
        val code = runBlocking { generateBindCode(child, "UDID45", "iPhone15,2", "") }.bindCode!!
        val controller = screen.connectionController
        val iphone = ValvaNoDeviceSummary("iPhone", "0x12a8", 1, "81", "02", "1.0", "iPhone15,2", "17.5", "21F79", "SN45", "UDID45")
        controller.connectedSummary = iphone
        controller.publishState(ValvaNoConnectionStatus.SERVICE_READY)
        ShadowLooper.idleMainLooper()
        // The parent picks the operation; the controller looks for the iPhone again, and the link reports it ready.
        layout()
        assertTrue(AppTestSupport.tapText(screen.getString(R.string.ios_usb_operation_disable)))
        controller.connectedSummary = iphone
        controller.publishState(ValvaNoConnectionStatus.SERVICE_READY)
        ShadowLooper.idleMainLooper()
        // The bind-code dialog shows: the code is typed into its field and confirmed.
        AppTestSupport.waitUntil(5000) { layout(); AppTestSupport.composeNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        val field = AppTestSupport.composeNodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: throw AssertionError("no bind-code field: " + AppTestSupport.composeNodes().flatMap { AppTestSupport.nodeTexts(it) })
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        ShadowLooper.idleMainLooper()
        layout()
        // The six boxes show the typed code; its check button is enabled once all six are in.
        assertTrue(AppTestSupport.texts(screen).toString(), code.all { d -> AppTestSupport.composeNodes().any { d.toString() in AppTestSupport.nodeTexts(it) } })
        assertTrue(AppTestSupport.tapText(screen.getString(R.string.ios_usb_bind_code_verify)))
        assertTrue(AppTestSupport.waitUntil { AppServer.requests().any { it["path"] == "/api/systems/user-bind-code" } })
        assertEquals(code, params("/api/systems/user-bind-code")["bindCode"])
        assertEquals("UDID45", params("/api/systems/user-bind-code")["sn"])
    }

    /**
     * Job 46: Me tab -> super control of an Android phone; the child's phone (the ADB phone stand-in, which the
     * screen is pointed at instead of a USB device) connects, the parent sets it up and the phone's state shows.
     */
    @Test
    fun androidSuperControlActivatesThePhone() {
        TorsaVioActivity.adbAddress = adbphone.AdbPhone.start("com.briteto.child")
        try {
            AppTestSupport.loginWithChild("13900139046")
            tap(MeTabTest.open(AppTestSupport.openHome()).binding.parentAndroidPhone)
            val screen = AppTestSupport.launch<TorsaVioActivity>(AppTestSupport.awaitStarted(TorsaVioActivity::class.java))
            val shows = { id: Int -> layout(); AppTestSupport.texts(screen).any { it.contains(screen.getString(id)) } }
            assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { shows(R.string.adb_connected) })
            assertTrue(AppTestSupport.tapText(screen.getString(R.string.sc_permission_setup)))
            layout()
            assertTrue(AppTestSupport.tapText(screen.getString(R.string.sc_ok)))
            assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil {
                layout(); AppTestSupport.texts(screen).count { it == screen.getString(R.string.sc_state_enabled) } == 2
            })
            assertEquals(setOf("com.briteto.child/com.briteto.p4bu.ii.receivers.AdminReceiver"), adbphone.AdbPhone.activeAdmins())
            assertFalse(AppTestSupport.texts(screen).any { it.contains(screen.getString(R.string.adb_init_command_error)) })
        } finally {
            TorsaVioActivity.adbAddress = null
            adbphone.AdbPhone.stop()
        }
    }

    companion object {
        /** Lays out the compose content of every window shown (a host draws it; this one doesn't on its own). */
        internal fun layout() {
            fun walk(v: android.view.View) {
                if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            AppTestSupport.windowRoots().forEach { walk(it) }
            ShadowLooper.idleMainLooper()
        }
    }
}
