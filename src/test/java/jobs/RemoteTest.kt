package jobs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.screenshot.callback.VoucherUseDialog
import appserver.AppServer
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.drabelia.mkbase.oss.OssConfig
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.screenshot.ScreenMonitorActivity
import com.briteto.parent.screenshot.ScreenRecordActivity
import com.yiqicheng.parental.R
import home.HomeFragment
import com.briteto.parent.screenshot.model.ScreenShotType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * Jobs 35 to 40, the paid remote functions reached from the home tab: what the parent asks of the child's
 * phone reaches the server's main hub as a command for that child; what the child uploaded is listed by date.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteTest {
    @Before
    fun start() {
        AppTestSupport.startApp()
        // One JVM runs all tests: the hub connection starts closed, as in a new process.
        MainHubConnManager.stop()
        OssConfig.reqInit() // and the object store follows the server address (another test may have switched it)
    }

    /** Logs in (paid) with one child, opens home and waits until its hub connection is up; returns the child. */
    fun home(phone: String, configure: (guard: String) -> Unit = {}): Pair<HomeFragment, String> {
        AppServer.createAccount(phone, "")
        configure(AppServer.userId(phone))
        val child = AppTestSupport.loginWithChild(phone, paid = true)
        val home = AppTestSupport.openHome()
        // HomeActivity asks for the hub a second after it resumes.
        assertTrue("hub connected", waitFor { MainHubConnManager.isConnected })
        while (AppTestSupport.nextStarted() != null) { /* drop what opening home started */ }
        return AppTestSupport.fragment<HomeFragment>(home)!! to child
    }

    private fun commandNames(child: String) = AppServer.commands(child).map { it["Name"] }

    /** Scrolls the home tab to [view] (as a user does) and taps it; returns the intent of the screen it opened. */
    fun open(view: View, cls: Class<*>): android.content.Intent {
        var p = view.parent
        while (p != null && p !is android.widget.ScrollView) p = p.parent
        (p as? android.widget.ScrollView)?.let { scroll ->
            val r = android.graphics.Rect()
            view.getDrawingRect(r)
            scroll.offsetDescendantRectToMyCoords(view, r)
            scroll.scrollTo(0, (r.top - scroll.height / 3).coerceAtLeast(0))
        }
        waitFor(200) { false }
        AppTestSupport.click(view)
        return AppTestSupport.awaitStarted(cls)
    }

    @Test
    fun screenRecordJoinsTheChildsScreenLive() { // job 35
        val (fragment, child) = home("13900139035") {
            AppServer.setDailyLimit(it, "SeniorScreenLimit", 0) // today's time used up
            AppServer.setVouchers(it, 1, 0)
        }
        val record = Robolectric.buildActivity(ScreenRecordActivity::class.java, open(fragment.binding.recordScreenView, ScreenRecordActivity::class.java)).setup()
        val screen = record.get()
        // A voucher spent starts the session on the open screen.
        assertTrue(waitFor { ShadowDialog.getLatestDialog() is VoucherUseDialog })
        AppTestSupport.click((ShadowDialog.getLatestDialog() as VoucherUseDialog).binding.tvConfirm)
        // The command of the record type goes to the child, and the child's screen shows in the remote view.
        assertTrue(AppServer.commands(child).toString(), waitFor { commandNames(child).contains(ScreenShotType.ScreenRecord.command()) })
        val video = screen.findViewById<ViewGroup>(R.id.remoteVideoView)
        assertTrue(waitFor { video.childCount == 1 })
        AppTestSupport.assertShown(video.getChildAt(0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)) // the parent watches for 15 s
        // Leaving (back, then Android pauses and destroys the screen) tells the child's phone to stop.
        AppTestSupport.click(screen.findViewById(R.id.iv_back))
        assertTrue(screen.isFinishing)
        record.pause().stop().destroy()
        assertTrue(AppServer.commands(child).toString(), waitFor { commandNames(child).contains(ScreenShotType.ScreenRecordEnd.command()) })
        // The seconds watched are the record type's own, so its time left goes down.
        val day = { AppServer.dailyData(AppServer.userId("13900139035")) }
        waitFor { day()["SeniorScreenSeconds"] != 0L }
        assertTrue(day().toString(), (day()["SeniorScreenSeconds"] as Long) >= 15)
    }

    @Test
    fun watchingTheScreenShowsTheChildsAnswer() { // job 36
        val (fragment, child) = home("13900139036")
        val screen = AppTestSupport.launch<ScreenMonitorActivity>(open(fragment.binding.tongpingView, ScreenMonitorActivity::class.java))
        assertTrue(allTexts(screen).toString(), allTexts(screen).contains("Xiaoming"))
        assertTrue(tap(screen, screen.getString(R.string.screen_monitor_refresh)))
        assertTrue(allTexts(screen).toString(), allTexts(screen).contains(screen.getString(R.string.screen_monitor_refresh_message)))
        assertTrue(tap(screen, screen.getString(R.string.word_confirm), last = true))
        assertTrue(AppServer.commands(child).toString(), waitFor { commandNames(child).contains(ScreenMonitorActivity.COMMAND_SCREENSHOT) })
        // The child answers with its new screenshot: the screen shows its picture and may ask again.
        childUploadsAndAnswers(child, "screenshot/new.jpg")
        assertTrue(waitFor { screen.screenshotPath.value == "screenshot/new.jpg" && !screen.isRefreshing })
        assertTrue(waitFor { images(screen.findViewById(R.id.compose_view)).singleOrNull()?.drawable != null })
        assertTrue(tap(screen, screen.getString(R.string.screen_monitor_refresh)))
        assertTrue(tap(screen, screen.getString(R.string.word_confirm), last = true))
        assertTrue(waitFor { commandNames(child).count { it == ScreenMonitorActivity.COMMAND_SCREENSHOT } == 2 })
    }

    @Test
    fun remotePhotosAreListedByDateAndANewOneIsAskedFor() { // job 37
        val (fragment, child) = home("13900139037")
        val screen = AppTestSupport.launch<RemotePhotoActivity>(open(fragment.binding.cameraView, RemotePhotoActivity::class.java))
        assertTrue(texts(screen).toString(), waitFor { texts(screen).contains(screen.getString(R.string.remote_photo_empty)) })
        assertTrue(tap(screen, screen.getString(R.string.remote_photo_take)))
        assertTrue(AppServer.commands(child).toString(), waitFor { commandNames(child).contains(RemotePhotoActivity.COMMAND_TAKE_PHOTO) })
        // The child's photo shows on the open page once the child answers (after the hub's acknowledgement):
        // its day chosen, and its row (its date and time).
        childUploadsAndAnswers(child, "photo/" + AppServer.childDeviceId(child) + "/1.jpg")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        assertTrue(texts(screen).toString(), waitFor { texts(screen).any { it.matches(Regex("$today \\d\\d:\\d\\d")) } })
        assertTrue(texts(screen).contains(today))
    }

    private fun images(v: View): List<android.widget.ImageView> =
        if (v is android.widget.ImageView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { images(g.getChildAt(it)) } }.orEmpty()

    /** The child's phone uploads [key] and answers the last command with it, after the hub has acknowledged the command. */
    fun childUploadsAndAnswers(child: String, key: String) {
        waitFor(1000) { false }
        val asked = AppServer.commands(child).last()
        AppServer.putObject(key, "data")
        AppServer.childAnswers(child, asked["CommandId"].toString(), asked["Name"].toString(), listOf(key))
        waitFor(3000) { false } // the page takes the answer and reloads
    }

    @Test
    fun remoteAudioAsksTheChildToRecord() { // job 38
        val (fragment, child) = home("13900139038")
        val screen = AppTestSupport.launch<RemoteAudioActivity>(open(fragment.binding.audiorecordView, RemoteAudioActivity::class.java))
        assertTrue(texts(screen).toString(), waitFor { texts(screen).contains(screen.getString(R.string.remote_audio_empty)) })
        assertTrue(tap(screen, screen.getString(R.string.remote_audio_record)))
        assertTrue(AppServer.commands(child).toString(), waitFor { commandNames(child).contains(RemoteAudioActivity.COMMAND_TAKE_AUDIO) })
        // The child's recording shows on the open page once the child answers; the day's button opens the date sheet.
        childUploadsAndAnswers(child, "audio/" + AppServer.childDeviceId(child) + "/1.m4a")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        assertTrue(texts(screen).toString(), waitFor { texts(screen).any { it.matches(Regex("$today \\d\\d:\\d\\d")) } })
        assertTrue(tap(screen, today))
        assertTrue(allTexts(screen).toString(), waitFor { allTexts(screen).contains(screen.getString(R.string.remote_audio_choose_date)) })
    }

    @Test
    fun replayShowsTheDaysScreenshotsAndTakesOneOnRequest() { // job 39
        val (fragment, child) = home("13900139039")
        AppServer.putObject("screenshot/" + AppServer.childDeviceId(child) + "/1.jpg", "jpeg")
        val screen = AppTestSupport.launch<ReplayActivity>(open(fragment.binding.xueqinghuiboView, ReplayActivity::class.java))
        // The newest day with screenshots, and the screenshot's row (its time).
        assertTrue(texts(screen).toString(), waitFor { texts(screen).any { it.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) } })
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        assertTrue(texts(screen).contains(today))
        // The day opens the date sheet; a day picked there closes it and its screenshots show.
        assertTrue(tap(screen, today))
        assertTrue(allTexts(screen).toString(), waitFor { allTexts(screen).contains(screen.getString(R.string.replay_date_retention)) })
        assertTrue(tap(screen, today, last = true))
        assertTrue(allTexts(screen).toString(), waitFor { !allTexts(screen).contains(screen.getString(R.string.replay_date_retention)) })
        assertTrue(texts(screen).toString(), waitFor { texts(screen).any { it.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) } })
        // The screenshot opens full screen as a picture, and closes.
        assertTrue(tap(screen, texts(screen).first { it.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }))
        val picture = roots(screen).filter { it !== screen.window.decorView }.flatMap { images(it) }.single()
        AppTestSupport.assertShown(picture)
        assertTrue(waitFor { picture.drawable != null })
        assertTrue(tap(screen, screen.getString(R.string.word_close), last = true))
        assertTrue(waitFor { screen.pendingFrame.value == null })
        assertTrue(tap(screen, screen.getString(R.string.replay_one_click_screenshot)))
        assertTrue(AppServer.commands(child).toString(), waitFor { commandNames(child).contains(ReplayActivity.COMMAND_SCREENSHOT) })
        assertTrue(allTexts(screen).toString(), waitFor { allTexts(screen).contains(screen.getString(R.string.replay_setting_success)) })
    }

    @Test
    fun aSpentVoucherUnlocksRemotePhotos() { // job 40
        var guard = ""
        val (fragment, child) = home("13900139040") {
            guard = it
            AppServer.setDailyLimit(it, "CameraAudioLimit", 0) // today's remote photos used up
            AppServer.setVouchers(it, 1, 0)
        }
        val screen = AppTestSupport.launch<RemotePhotoActivity>(open(fragment.binding.cameraView, RemotePhotoActivity::class.java))
        assertTrue(texts(screen).toString(), waitFor { texts(screen).contains(screen.getString(R.string.remote_photo_purchase_content)) })
        assertTrue(tap(screen, screen.getString(R.string.remote_photo_take)))
        assertTrue(waitFor { ShadowDialog.getLatestDialog() is VoucherUseDialog })
        AppTestSupport.click((ShadowDialog.getLatestDialog() as VoucherUseDialog).binding.tvConfirm)
        // The server took the voucher and granted the package: the page is unlocked and a photo can be asked for.
        assertTrue(waitFor { AppServer.operatePoints(guard).any { it["PointCode"] == "1026" } })
        assertTrue(texts(screen).toString(), waitFor { !texts(screen).contains(screen.getString(R.string.remote_photo_purchase_content)) })
        assertTrue(tap(screen, screen.getString(R.string.remote_photo_take)))
        assertTrue(AppServer.commands(child).toString(), waitFor { commandNames(child).contains(RemotePhotoActivity.COMMAND_TAKE_PHOTO) })
        // The voucher's one photo, once the child has taken it, uses today's quota up again.
        childUploadsAndAnswers(child, "photo/" + AppServer.childDeviceId(child) + "/1.jpg")
        assertTrue(texts(screen).toString(), waitFor { texts(screen).contains(screen.getString(R.string.remote_photo_purchase_content)) })
    }

    // ---- the screens as the user sees them: every window's texts, and a tap on a compose text ----

    /** Runs the main looper, its clock moving on (compose frames, delayed posts), until [done] holds. */
    fun waitFor(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * The activity's texts. A compose view lays out changed content when it draws, which this host doesn't do:
     * its pending layout is run first (lazy lists compose their rows when measured).
     */
    fun texts(activity: Activity): List<String> {
        nodes(activity.window.decorView)
        return AppTestSupport.texts(activity)
    }

    /** The windows shown for [activity]: its own and its dialogs'. */
    private fun roots(activity: Activity): List<View> {
        fun owner(c: android.content.Context?): Activity? = c as? Activity ?: (c as? android.content.ContextWrapper)?.let { owner(it.baseContext) }
        return AppTestSupport.windowRoots().filter { it.isShown && (it === activity.window.decorView || owner(it.context) === activity) }
    }

    private fun nodes(v: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun sem(n: SemanticsNode) {
            out.add(n)
            n.children.forEach { sem(it) }
        }
        if (v is ViewRootForTest) {
            v.measureAndLayoutForTest()
            sem(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(nodes(v.getChildAt(i)))
        return out
    }

    fun allTexts(activity: Activity): List<String> = roots(activity).flatMap { root ->
        nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /** Clicks the (first, or [last]) compose element showing [text] (or an icon described by it); false when none shows it. */
    fun tap(activity: Activity, text: String, last: Boolean = false): Boolean {
        waitFor(300) { false }
        val hits = roots(activity).flatMap { nodes(it) }.filter { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        }
        var node: SemanticsNode? = (if (last) hits.lastOrNull() else hits.firstOrNull()) ?: return false
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        if (node == null || !AppTestSupport.tapNode(node)) return false
        waitFor(300) { false }
        return true
    }
}
