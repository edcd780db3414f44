package jobs

import android.content.DialogInterface
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.drabelia.mkwebview.MKWebViewActivity
import home.HomeFragment
import jobs.WebControlTest.Companion.webViews
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A web page whose certificate fails: the user who chooses to continue is not asked again for the same host. */
@RunWith(RobolectricTestRunner::class)
class WebSslTest {
    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun continuingPastACertificateWarningTrustsTheHost() {
        AppTestSupport.loginWithChild("13900139213")
        val home = AppTestSupport.openHome()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        AppTestSupport.click(fragment.binding.checkDeviceStateText)
        val web = AppTestSupport.launch<MKWebViewActivity>(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        var view: WebView? = null
        assertTrue(AppTestSupport.waitUntil { view = webViews(web.window.decorView).firstOrNull { shadowOf(it).webViewClient != null }; view != null })
        val client = shadowOf(view!!).webViewClient

        // The certificate warning asks first; the user continues.
        client.onReceivedSslError(view, handler(), sslError())
        val warning = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog?
        assertNotNull(warning)
        AppTestSupport.click(warning!!.getButton(DialogInterface.BUTTON_POSITIVE))

        // The next error of the same host goes on without a new warning.
        client.onReceivedSslError(view, handler(), sslError())
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertSame(warning, ShadowDialog.getLatestDialog())
    }

    private fun sslError() = @Suppress("DEPRECATION") SslError(
        SslError.SSL_UNTRUSTED, SslCertificate("page", "unknown issuer", "2026-01-01", "2027-01-01"), "https://untrusted.example/page",
    )

    /** The engine's handler (its constructor is not public in the SDK). */
    private fun handler(): SslErrorHandler =
        SslErrorHandler::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
}
