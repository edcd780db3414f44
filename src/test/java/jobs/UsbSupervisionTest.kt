package jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.briteto.parent.androidusb.TorsaVioActivity
import com.briteto.parent.valvano.manager.generateBindCode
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

    /** Opens the iPhone screen from the Me tab (the attached iPhone is probed and paired) and makes the child's bind code for it. */
    private fun openIphone(phone: String): Pair<ValvaNoActivity, String> {
        val child = AppTestSupport.loginWithChild(phone)
        tap(MeTabTest.open(AppTestSupport.openHome()).binding.parentIosPhone)
        val screen = AppTestSupport.launch<ValvaNoActivity>(AppTestSupport.awaitStarted(ValvaNoActivity::class.java))
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { shows(screen.getString(R.string.ios_usb_status_service_ready)) })
        val texts = AppTestSupport.texts(screen)
        assertEquals(screen.getString(R.string.me_profile_parent_ios_phone), texts.first())
        val udid = texts[texts.indexOf(screen.getString(R.string.ios_usb_udid_label)) + 1]
        return screen to runBlocking { generateBindCode(child, udid, "iPhone15,2", "") }.bindCode!!
    }

    /**
     * Job 45: Me tab -> iPhone supervision; the attached iPhone is paired and read; the parent turns management on
     * with the bind code made for the child (a wrong one first), confirms the iPhone, and its preflight passes.
     */
    @Test
    fun iphoneSupervisionChecksTheBindCode() {
        val (screen, code) = openIphone("13900139045")
        assertTrue(AppTestSupport.tapText(screen.getString(R.string.ios_usb_operation_enable)))
        // A wrong code: the server's answer shows, not a network failure.
        enterCode(if (code == "000000") "111111" else "000000")
        assertTrue(AppTestSupport.waitUntil { shows("Invalid bind code") })
        // The child's code: the server knows this iPhone for the child, and the iPhone is shown to confirm.
        enterCode(code)
        assertTrue(AppTestSupport.waitUntil { shows(screen.getString(R.string.ios_usb_bind_confirm_title)) })
        assertTrue(AppTestSupport.tapText(screen.getString(android.R.string.ok)))
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { shows(screen.getString(R.string.ios_usb_status_preflight_ready)) })
    }

    /** Turning management off: the child's code for the connected iPhone goes on to its preflight. */
    @Test
    fun theChildsCodeTurnsManagementOffOnThisIphone() {
        val (screen, code) = openIphone("13900139047")
        assertTrue(AppTestSupport.tapText(screen.getString(R.string.ios_usb_operation_disable)))
        enterCode(code)
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { shows(screen.getString(R.string.ios_usb_status_preflight_ready)) })
        assertFalse(shows(screen.getString(R.string.ios_usb_bind_code_device_changed)))
    }

    /** Whether [text] shows in a window (the screen or a dialog) after the next layout. */
    private fun shows(text: String): Boolean {
        layout()
        return AppTestSupport.composeNodes().any { n -> AppTestSupport.nodeTexts(n).any { it.contains(text) } }
    }

    /** Types [code] into the bind-code dialog's field; the six boxes show it and its check button is tapped. */
    private fun enterCode(code: String) {
        assertTrue(AppTestSupport.waitUntil(5000) { layout(); AppTestSupport.composeNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } })
        val field = AppTestSupport.composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        ShadowLooper.idleMainLooper()
        layout()
        assertTrue(code.all { d -> AppTestSupport.composeNodes().any { d.toString() in AppTestSupport.nodeTexts(it) } })
        assertTrue(AppTestSupport.tapText(RuntimeEnvironment.getApplication().getString(R.string.ios_usb_bind_code_verify)))
    }

    /**
     * Job 46: Me tab -> super control of an Android phone; the child's phone the start attaches connects over its USB
     * device (the host relays it to the ADB phone stand-in), the parent sets it up and the phone's state shows.
     */
    @Test
    fun androidSuperControlActivatesThePhone() {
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
        assertEquals(setOf("com.briteto.child/com.briteto.p4bu.ii.services.NotificationMonitorService"), adbphone.AdbPhone.allowedListeners())
        assertFalse(AppTestSupport.texts(screen).any { it.contains(screen.getString(R.string.adb_init_command_error)) })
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
