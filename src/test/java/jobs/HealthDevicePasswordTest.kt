package jobs

import android.os.Looper
import appserver.AppServer
import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 54: Me tab -> health-device password: created on the server with a security question and answer; a query with a
 * wrong answer finds nothing (the "not found" card), a second query with the right answer brings the password back
 * behind the reveal card.
 */
@RunWith(RobolectricTestRunner::class)
class HealthDevicePasswordTest {
    private val phone = "13900139054"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun wrongAnswerIsRefusedAndASecondQueryWorks() {
        AppServer.createAccount(phone, "")
        AppTestSupport.login(phone)
        val me = MeTabTest.open()
        MeTabTest.tap(me.binding.healthDevicePassword)
        val page = AppTestSupport.launch<HealthDevicePasswordActivity>(AppTestSupport.awaitStarted(HealthDevicePasswordActivity::class.java))
        val b = page.binding
        assertTrue(AppTestSupport.waitUntil { b.createCard.isShown })

        MeTabTest.tap(b.createCard)
        assertTrue(AppTestSupport.waitUntil { b.recordCard.isShown })
        val password = b.passwordValue.text.toString()
        val answer = b.answerValue.text.toString()
        assertTrue(answer, answer.all { it.isDigit() } && answer.isNotEmpty())

        b.questionInput.setText("wrong")
        MeTabTest.tap(b.queryButton)
        // The server finds no password for that answer: the password goes from the screen and the "not found" card
        // shows the reason, not the card that would create a new password.
        assertTrue(AppTestSupport.waitUntil { !b.recordCard.isShown && b.searchEmptyCard.isShown })
        val refusal = b.searchEmptyMessage.text.toString()
        assertTrue(refusal, refusal.contains("Wrong security answer") || refusal.contains("密保答案错误"))
        assertTrue(!b.createCard.isShown)
        assertTrue(AppTestSupport.waitUntil { b.queryButton.text != page.getString(R.string.health_device_password_querying) })

        // The 20 seconds between two manual queries pass.
        HealthDevicePasswordMgr::class.java.getDeclaredField("manualQueryTimeMillis").apply { isAccessible = true }
            .setLong(HealthDevicePasswordMgr.getInstance(), System.currentTimeMillis() - 21_000L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        b.questionInput.setText(answer)
        assertTrue(b.queryButton.isEnabled)
        MeTabTest.tap(b.queryButton)
        assertTrue(AppTestSupport.waitUntil { b.revealCard.isShown })
        MeTabTest.tap(b.revealCard)
        assertTrue(AppTestSupport.waitUntil { b.recordCard.isShown })
        assertEquals(password, b.passwordValue.text.toString())
    }
}
