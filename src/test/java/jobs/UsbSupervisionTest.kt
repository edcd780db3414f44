package jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.briteto.parent.androidusb.TorsaVioActivity
import appserver.AppServer
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.yiqicheng.parental.R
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

    /** Logs in with the child's iPhone bound, and opens the iPhone screen (the attached iPhone is probed and paired). */
    private fun openIphone(phone: String): Pair<ValvaNoActivity, String> {
        AppServer.createAccount(phone, "")
        val child = AppServer.bindChild(AppServer.userId(phone), "Xiaoming", "iPhone15,2", "iOS", "SN$phone")
        AppTestSupport.login(phone)
        return reopenIphone() to child
    }

    /** Me tab -> iPhone supervision: the screen once the attached iPhone is paired and read. */
    private fun reopenIphone(): ValvaNoActivity {
        tap(MeTabTest.open(AppTestSupport.openHome()).binding.parentIosPhone)
        val screen = AppTestSupport.launch<ValvaNoActivity>(AppTestSupport.awaitStarted(ValvaNoActivity::class.java))
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { shows(screen.getString(R.string.ios_usb_status_service_ready)) })
        assertEquals(screen.getString(R.string.me_profile_parent_ios_phone), AppTestSupport.texts(screen).first())
        return screen
    }

    /** The code dialog's "Bound devices" list: the child's card is picked, and the code made for it fills the dialog. */
    private fun codeFromBoundDevices(screen: ValvaNoActivity): String {
        assertTrue(AppTestSupport.waitUntil { shows(screen.getString(R.string.ios_usb_bound_devices_button)) })
        assertTrue(AppTestSupport.tapText(screen.getString(R.string.ios_usb_bound_devices_button)))
        assertTrue(AppTestSupport.waitUntil { shows(screen.getString(R.string.ios_usb_bound_devices_title)) })
        assertTrue(AppTestSupport.tapText(screen.getString(android.R.string.ok)))
        val code = { codeField()?.config?.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty() }
        assertTrue(AppTestSupport.waitUntil { layout(); code().length == 6 })
        assertTrue(code().all { d -> AppTestSupport.composeNodes().any { d.toString() in AppTestSupport.nodeTexts(it) } })
        return code()
    }

    /** Chooses [operation] (unless its code dialog shows), takes the child's code from the bound devices, checks it, and waits for the preflight. */
    private fun prepare(screen: ValvaNoActivity, operation: Int) {
        if (codeField() == null) assertTrue(AppTestSupport.tapText(screen.getString(operation)))
        codeFromBoundDevices(screen)
        assertTrue(AppTestSupport.tapText(screen.getString(R.string.ios_usb_bind_code_verify)))
        if (operation == R.string.ios_usb_operation_enable) {
            assertTrue(AppTestSupport.waitUntil { shows(screen.getString(R.string.ios_usb_bind_confirm_title)) })
            assertTrue(AppTestSupport.tapText(screen.getString(android.R.string.ok)))
        }
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { shows(screen.getString(R.string.ios_usb_status_preflight_ready)) })
    }

    /**
     * Job 45, the bind code: Me tab -> iPhone supervision; a wrong code is refused with the server's answer, and the
     * child's code, taken from the bound-device list, names this iPhone to confirm; its preflight passes.
     */
    @Test
    fun iphoneSupervisionChecksTheBindCode() {
        val (screen, _) = openIphone("13900139045")
        assertTrue(AppTestSupport.tapText(screen.getString(R.string.ios_usb_operation_enable)))
        enterCode("000000")
        assertTrue(AppTestSupport.waitUntil { shows("Invalid bind code") })
        prepare(screen, R.string.ios_usb_operation_enable)
    }

    /**
     * Job 45, the operation: Apply asks to confirm, then turning management on restores the server's payload and,
     * once the iPhone is back, verifies it supervised (the server holds it managed); turning it off (reopened) has
     * the server drop supervision and the profile, restores, and the iPhone is no longer supervised.
     */
    @Test
    fun iphoneManagementTurnsOnAndOff() {
        val (screen, child) = openIphone("13900139047")
        val supervised = java.io.File(screen.filesDir, "ios-usb-pairing/00008120-001A2C3E0E87A01E.supervised")
        for (enable in listOf(true, false)) {
            val page = if (enable) screen else { screen.finish(); reopenIphone() }
            prepare(page, if (enable) R.string.ios_usb_operation_enable else R.string.ios_usb_operation_disable)
            assertTrue(AppTestSupport.tapText(page.getString(R.string.ios_usb_apply)))
            val instruction = if (enable) R.string.ios_usb_enable_management_instruction else R.string.ios_usb_disable_management_instruction
            assertTrue(AppTestSupport.waitUntil { shows(page.getString(instruction)) })
            assertTrue(AppTestSupport.tapText(page.getString(android.R.string.ok)))
            val done = if (enable) R.string.ios_usb_status_restore_success else R.string.ios_usb_status_disable_success
            assertTrue(AppTestSupport.texts(page).toString(), AppTestSupport.waitUntil(30_000) { shows(page.getString(done)) })
            assertEquals(enable, supervised.exists())
            assertEquals(if (enable) "2" else "0", AppServer.mdmControl(child))
        }
    }

    /** Whether [text] shows in a window (the screen or a dialog) after the next layout. */
    private fun shows(text: String): Boolean {
        layout()
        return AppTestSupport.composeNodes().any { n -> AppTestSupport.nodeTexts(n).any { it.contains(text) } }
    }

    /** The bind-code dialog's field, when it shows. */
    private fun codeField() = AppTestSupport.composeNodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }

    /** Types [code] into the bind-code dialog's field; the six boxes show it and its check button is tapped. */
    private fun enterCode(code: String) {
        assertTrue(AppTestSupport.waitUntil(5000) { layout(); codeField() != null })
        codeField()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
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
