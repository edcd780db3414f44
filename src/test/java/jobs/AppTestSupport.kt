package jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.getOrNull
import app.bootstrap.AppUrls
import app.control.LoginMgr
import com.drabelia.mkbase.utils.AppUtils
import appserver.AppServer
import host.AppHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** What the job tests share: the server stand-in, the settings that point the app at it, and waiting for its answers. */
object AppTestSupport {

    /** Starts the server stand-in with empty state and points the app's address settings (AdminActivity's) at it. */
    fun startServer(): String {
        val url = AppServer.start()
        AppServer.reset()
        AppUrls.selfUrl = url
        AppUrls.switchApiUrl = 2
        AppUrls.webSelfUrl = url
        AppUrls.switchWebUrl = 1
        AppUrls.websiteSelfUrl = url
        AppUrls.switchWebsiteUrl = 1
        AppHost.startProviders()
        // Each test has its own Application, as a new process would: the app's activity list follows it, empty.
        val app = RuntimeEnvironment.getApplication()
        AppUtils.application?.unregisterActivityLifecycleCallbacks(AppUtils.activityCallbacks)
        AppUtils.activityCallbacks.callbacks.clear()
        AppUtils.application = null
        AppUtils.initApplication(app)
        AppHost.attachPhones()
        // The tests of a class share one JVM: the session singleton starts empty, as in a new process, and what the
        // previous test's app still had running ends now.
        LoginMgr.instance.loginUserModel = null
        com.briteto.parent.command.mainhub.MainHubConnManager.stop()
        settle()
        return url
    }

    /** A new install past its first screens (agreement accepted, parent terminal chosen), with the server stand-in started. */
    fun startApp(): String {
        val url = startServer()
        agreement.PrivacyConsent.setConfirmed(true)
        com.briteto.parent.chooseterminal.ChooseTerminalActivity.chooseTerminalParentFlag = true
        // A user taps the screen, so the phone is in touch mode (Robolectric starts out of it): a sheet's drag handle
        // then takes no focus and opens no tooltip popup (whose position check runs on every frame).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        return url
    }

    /** A guardian account with one bound child, logged in through the login page; returns the child's device-user id. */
    fun loginWithChild(phone: String, childName: String = "Xiaoming", paid: Boolean = false): String {
        AppServer.createAccount(phone, "")
        val guard = AppServer.userId(phone)
        if (paid) AppServer.setMembership(guard, System.currentTimeMillis() + 30L * 86_400_000L, 0L)
        val child = AppServer.bindChild(guard, childName, "Pixel 8", "Google", "SN$phone")
        login(phone)
        return child
    }

    /** Opens HomeActivity and waits until its home tab shows [childName]. */
    fun openHome(childName: String = "Xiaoming"): com.briteto.parent.hometabbar.HomeActivity {
        val home = launch(com.briteto.parent.hometabbar.HomeActivity::class.java)
        if (!waitUntil { texts(home).any { it.contains(childName) } }) throw AssertionError("home tab without $childName: ${texts(home)}")
        return home
    }

    /** The fragment of type [T] shown anywhere in [activity]'s fragment tree. */
    inline fun <reified T : androidx.fragment.app.Fragment> fragment(activity: androidx.fragment.app.FragmentActivity): T? =
        fragments(activity.supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()

    fun fragments(list: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** Runs the main looper until [done] holds (HTTP answers arrive on other threads), at most [millis]. */
    fun waitUntil(millis: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        return done()
    }

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Creates, starts and resumes the activity an intent names, as Android would. */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    fun <T : Activity> launch(cls: Class<T>, configure: Intent.() -> Unit = {}): T =
        launch(Intent(RuntimeEnvironment.getApplication(), cls).apply(configure))

    /** Waits until the app starts an activity of [cls] and returns its intent. */
    fun awaitStarted(cls: Class<*>, millis: Long = 10_000): Intent {
        var found: Intent? = null
        waitUntil(millis) {
            var i = nextStarted()
            while (i != null && found == null) {
                if (i.component?.className == cls.name) found = i
                i = nextStarted()
            }
            found != null
        }
        return found ?: throw AssertionError("${cls.simpleName} was not started")
    }

    /**
     * Opens the login page and lets it settle, as a user reads it first: the app's foreground refresh finds no
     * session and logs out (back to this page) before anything is typed.
     */
    fun openLoginPage(): com.briteto.parent.login.LoginActivity {
        val foreground = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)
        val activity = launch(com.briteto.parent.login.LoginActivity::class.java)
        // The app coming to the foreground on this page finds no session and logs out, back to a login page.
        if (!foreground) awaitStarted(com.briteto.parent.login.LoginActivity::class.java)
        settle()
        while (nextStarted() != null) { /* the login page the logout opened */ }
        return activity
    }

    /**
     * Lets time pass, the main looper's clock with it, until the app has had no HTTP call running for a second
     * (at most [millis]): what the app started on its own (its foreground refresh, and what a logout schedules) is
     * over, as it is for a user who reads the page first.
     */
    fun settle(millis: Long = 8000) {
        val calls = rxhttp.RxHttpPlugins.getOkHttpClient().dispatcher
        val end = System.currentTimeMillis() + millis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            val now = System.currentTimeMillis()
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) quietSince = now
            else if (now - quietSince >= 1000) break
            Thread.sleep(20)
        }
    }

    /** Logs in on the CN login page with the phone's SMS code, as a user does (job 4). */
    fun login(phone: String) {
        val activity = openLoginPage()
        val page = activity.supportFragmentManager.fragments
            .filterIsInstance<com.briteto.parent.login.MainLoginFragment>().single()
        page.binding.inPhone.setText(phone)
        click(page.binding.tvSendSmsCode)
        waitUntil { AppServer.lastCode(phone) != null }
        page.binding.inSmsCode.setText(AppServer.lastCode(phone))
        if (!com.briteto.parent.login.MainLoginFragment.isConfirmLoginAgreement) click(page.binding.imgAgreement)
        click(page.binding.tvLoginNext)
        waitUntil { LoginMgr.instance.loginUserModel != null }
    }

    /** The root view of every window shown (activities, dialogs, bottom sheets). */
    @Suppress("PrivateApi", "UNCHECKED_CAST")
    fun windowRoots(): List<View> {
        val cls = Class.forName("android.view.WindowManagerGlobal")
        val global = cls.getMethod("getInstance").invoke(null)
        return ArrayList(cls.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>)
    }

    fun texts(activity: Activity): List<String> = AppHost.screenTexts(activity)

    /** Taps [view] as a user does: it must be shown, have a size and lie (at least in part) on its window. */
    fun click(view: View) {
        ShadowLooper.idleMainLooper()
        assertShown(view)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Fails unless [view] is shown with a size on its window (what a user can see and tap). */
    fun assertShown(view: View) {
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
        if (!view.isShown) throw AssertionError("$name is not shown")
        if (view.width <= 0 || view.height <= 0) throw AssertionError("$name has no size (${view.width}x${view.height})")
        if (!view.getGlobalVisibleRect(android.graphics.Rect())) throw AssertionError("$name lies off its window")
    }

    /** Every Compose semantics node (unmerged) in the windows shown, newest window first, or under [root]. */
    fun composeNodes(root: View? = null): List<androidx.compose.ui.semantics.SemanticsNode> {
        val out = ArrayList<androidx.compose.ui.semantics.SemanticsNode>()
        fun sem(n: androidx.compose.ui.semantics.SemanticsNode) { out.add(n); n.children.forEach { sem(it) } }
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is androidx.compose.ui.platform.ViewRootForTest) sem(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        (if (root != null) listOf(root) else windowRoots().reversed()).forEach { walk(it) }
        return out
    }

    fun nodeTexts(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Taps the Compose node that shows [label] (its nearest clickable ancestor), as a tap does: the node must have
     * a size on screen. Returns false when no such node is shown.
     */
    fun tapText(label: String, root: View? = null, exact: Boolean = true): Boolean {
        ShadowLooper.idleMainLooper()
        val node = composeNodes(root).firstOrNull { n -> nodeTexts(n).any { if (exact) it == label else it.contains(label) } } ?: return false
        var c: androidx.compose.ui.semantics.SemanticsNode? = node
        while (c != null && c.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) c = c.parent
        return tapNode(c ?: throw AssertionError("\"$label\" is shown but nothing taps it"))
    }

    /** Taps a Compose node with a click action; it must have a size on screen. */
    fun tapNode(node: androidx.compose.ui.semantics.SemanticsNode): Boolean {
        val b = node.boundsInWindow
        if (b.width <= 0f || b.height <= 0f) throw AssertionError("the node ${nodeTexts(node)} has no size")
        val action = node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick)?.action ?: return false
        action.invoke()
        ShadowLooper.idleMainLooper()
        return true
    }
}
