package jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.drabelia.mkwebview.ScanActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Job 44: a logged-in user with no child is sent to the bind page, which shows an activation code the server
 * accepts; job 57: scanning the code a child's phone shows (read from an album image) binds that child.
 */
@RunWith(RobolectricTestRunner::class)
class BindChildDeviceTest {
    private val phone = "13700137000"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    /** The bind page the app opens for a user without a child. */
    private fun bindPage(): BindChildDeviceActivity {
        AppServer.createAccount(phone, "")
        AppTestSupport.login(phone)
        val home = AppTestSupport.launch(HomeActivity::class.java)
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.ensureDeviceBound(home, true) })
        return AppTestSupport.launch(AppTestSupport.awaitStarted(BindChildDeviceActivity::class.java))
    }

    @Test
    fun userWithoutChildGetsAnActivationCode() {
        val page = bindPage()
        scrollToEnd(page)
        var code: String? = null
        assertTrue(AppTestSupport.waitUntil {
            code = AppTestSupport.texts(page).firstOrNull { it.matches(Regex("\\d{8}")) }
            code != null
        })
        // The code shown is one the child app can activate with for this guardian.
        assertNotNull(AppServer.childActivates(code, "Xiaoming", "Pixel 8", "Google", "SN44"))
    }

    @Test
    fun scannedChildCodeBindsTheChild() {
        val other = AppServer.createAccount("13700137001", "")
        val child = AppServer.bindChild(other, "Lingling", "Mate 60", "Huawei", "SN57")
        val page = bindPage()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        scrollToEnd(page)
        assertTrue(AppTestSupport.tapText(page.getString(R.string.bind_device_scan_qr)))

        // The scanner reads the code the child's phone shows, from a picture of it in the album.
        val request = shadowOf(page).nextStartedActivityForResult
        val scan = AppTestSupport.launch<ScanActivity>(request.intent)
        AppTestSupport.click(scan.findViewById(com.drabelia.mkwebview.R.id.ivAlbum))
        val chooser = shadowOf(scan).nextStartedActivityForResult.intent
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(qrImage("https://child.example/bind?type=relation&deviceuserid=$child"))))
        ShadowLooper.idleMainLooper()
        assertTrue(scan.isFinishing)
        shadowOf(page).receiveResult(request.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)

        assertTrue(AppTestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == page.getString(R.string.bind_device_binding_success) })
        assertTrue(AppServer.guardians(child).contains(AppServer.userId(phone)))
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.bindInfoModel.deviceUserList.any { it.deviceUserId == child } })
        AppTestSupport.openHome("Lingling")
    }

    private fun qrImage(text: String): File {
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "child-qr.png")
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val picture = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) picture.setRGB(x, y, if (code.get(x, y)) 0 else 0xFFFFFF)
        ImageIO.write(picture, "png", image)
        return image
    }

    /** Scrolls the page's list to its last card (the scan button and the activation code), as the user does. */
    private fun scrollToEnd(page: android.app.Activity) {
        fun sem(n: androidx.compose.ui.semantics.SemanticsNode) {
            if (n.config.contains(androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex)) {
                n.config[androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex].action?.invoke(2)
            }
            n.children.forEach { sem(it) }
        }
        fun walk(v: android.view.View) {
            if (v is androidx.compose.ui.platform.ViewRootForTest) sem(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(page.window.decorView)
        ShadowLooper.idleMainLooper()
    }
}
