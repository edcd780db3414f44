package jobs

import agreement.PrivacyConsent
import android.content.Intent
import android.net.Uri
import android.view.View
import com.briteto.parent.MainActivity
import com.briteto.parent.chooseterminal.ChooseTerminalActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.permission.AgreementSummaryActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Section 0 and job 3: the order of the first screens, from the launcher activity on. */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {

    @Before
    fun freshInstall() {
        AppTestSupport.startServer()
        // One JVM runs all tests: the stored answers start unanswered, as after an install.
        PrivacyConsent.setConfirmed(false)
        ChooseTerminalActivity.chooseTerminalParentFlag = false
    }

    @Test
    fun firstStartShowsAgreementThenTerminalChoiceThenHome() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)

        AppTestSupport.launch<MainActivity>(launcher)
        val agreement = AppTestSupport.launch<AgreementSummaryActivity>(
            AppTestSupport.awaitStarted(AgreementSummaryActivity::class.java)
        )
        AppTestSupport.click(agreement.findViewById(R.id.bt_agree))
        assertTrue(AgreementSummaryActivity.isAgreed())

        AppTestSupport.launch<MainActivity>(AppTestSupport.awaitStarted(MainActivity::class.java))
        val choose = AppTestSupport.launch<ChooseTerminalActivity>(
            AppTestSupport.awaitStarted(ChooseTerminalActivity::class.java)
        )
        AppTestSupport.click(choose.findViewById<View>(R.id.bt_choose_parent))
        assertTrue(ChooseTerminalActivity.terminalChosen)
        AppTestSupport.awaitStarted(HomeActivity::class.java)

        // Once both were answered, the launcher goes straight to the home screen.
        AppTestSupport.launch<MainActivity>(launcher)
        AppTestSupport.awaitStarted(HomeActivity::class.java)
    }

    @Test
    fun loginLinkOpensLoginWithTheLink() {
        val link = Uri.parse("https://parent.example/fdparentlogin?from=mail")
        AppTestSupport.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        )
        val login = AppTestSupport.awaitStarted(LoginActivity::class.java)
        assertEquals(link, login.data)
    }

    /** A login link handed to the launcher activity that is already running opens login too. */
    @Test
    fun loginLinkAsNewIntentOpensLoginWithTheLink() {
        val app = RuntimeEnvironment.getApplication()
        val running = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        AppTestSupport.waitUntil(1000) { false }
        while (AppTestSupport.nextStarted() != null) { /* where the launch routed to */ }
        val link = Uri.parse("https://parent.example/fdparentlogin?from=mail")
        running.newIntent(Intent(Intent.ACTION_VIEW, link).setClass(app, MainActivity::class.java))
        assertEquals(link, AppTestSupport.awaitStarted(LoginActivity::class.java).data)
    }
}
