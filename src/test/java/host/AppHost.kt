package host

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.IOException
import java.io.PipedOutputStream
import java.net.Socket
import kotlin.concurrent.thread
import javax.xml.parsers.DocumentBuilderFactory

/** What the host (Android) does around the app under Robolectric, shared by the start command and the tests. */
object AppHost {
    private val buildDir = File(System.getProperty("buildDir") ?: "target")

    /** "host:port" of the ADB phone stand-in behind the attached Android phone's USB. */
    var adbPhone = ""

    /** Robolectric never creates manifest providers: create each one, as Android does at process start. */
    fun startProviders() {
        val manifest = File(buildDir, "android/AndroidManifest.xml")
        if (!manifest.exists()) return
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest)
        val providers = doc.getElementsByTagName("provider")
        for (i in 0 until providers.length) {
            val e = providers.item(i) as org.w3c.dom.Element
            val name = e.getAttribute("android:name")
            val authority = e.getAttribute("android:authorities").split(";").first()
            val cls = try {
                Class.forName(name)
            } catch (t: Throwable) {
                continue
            }
            // The manifest's own entry (grant flags, meta-data), as Android hands it to the provider.
            val info = org.robolectric.RuntimeEnvironment.getApplication().packageManager
                .resolveContentProvider(authority, android.content.pm.PackageManager.GET_META_DATA)
                ?: android.content.pm.ProviderInfo().also { it.authority = authority }
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(cls as Class<ContentProvider>).create(info).get()
        }
    }

    /**
     * The child's phones attached by USB, with the app's permission: an Android phone with USB debugging on, whose ADB
     * interface the host relays to the ADB phone stand-in (stubs/adbphone, the child app installed; [AdbUsbRelay]), and
     * an iPhone, whose USB bridge lands on the iPhone stand-in (stubs/iphone). Also points the app's MDM address at the
     * server's https one, with the app's developer switch that accepts any certificate on (the app makes its HTTP client
     * again, as at its next start).
     */
    fun attachPhones() {
        adbPhone = adbphone.AdbPhone.start("com.briteto.child")
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, true)
        val usb = shadowOf(application.getSystemService(UsbManager::class.java))
        usb.addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/002", 0x18d1, 0x4ee7, "Google", "Pixel 8", "1A2B3C4D", usbInterface(0, 255, 66, 1)), true)
        usb.addOrUpdateUsbDevice(
            usbDevice("/dev/bus/usb/001/003", 0x05AC, 0x12a8, "Apple Inc.", "iPhone", "00008120001A2C3E0E87A01E",
                usbInterface(0, 6, 1, 1), usbInterface(1, 255, 254, 2)),
            true,
        )
        app.bootstrap.AppUrls.mdmSelfUrl = appserver.AppServer.httpsUrl()
        app.bootstrap.NetworkSwitch.setUnsafeSslMode(1)
        (application as com.briteto.parent.AppApplication).initHttp()
    }

    private fun usbInterface(id: Int, cls: Int, subclass: Int, protocol: Int) = UsbInterface(id, 0, null, cls, subclass, protocol).apply {
        setEndpoints(arrayOf(UsbEndpoint(0x81 + id, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0), UsbEndpoint(0x02 + id, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)))
    }

    private fun usbDevice(name: String, vendor: Int, product: Int, maker: String, model: String, serial: String, vararg interfaces: UsbInterface): UsbDevice {
        val configuration = UsbConfiguration(1, null, 0x80, 250).apply { setInterfaces(arrayOf<android.os.Parcelable>(*interfaces)) }
        return UsbDevice.Builder(name, vendor, product, 0, 0, 0, maker, model, "1.0", arrayOf(configuration), serial, false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = serial })
    }

    /** The visible texts of a screen: its TextViews and the texts of its Compose views' semantics trees. */
    fun screenTexts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown || (v.isLaidOut && (v.width <= 0 || v.height <= 0))) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewRootForTest) {
                fun sem(n: SemanticsNode) {
                    n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
                    n.config.getOrNull(SemanticsProperties.EditableText)?.let { out.add(it.text) }
                    n.children.forEach { sem(it) }
                }
                sem(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Writes a picture of the screen (real pixels where the graphics mode is native). */
    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * The host's USB device connections (robolectric.properties): once the app claims the attached Android phone's ADB
 * interface, what it sends there (its OUT bulk transfers) goes to the ADB phone stand-in, and what the stand-in answers
 * comes in on the app's IN request, as the phone's USB carries it.
 */
@Implements(UsbDeviceConnection::class)
class AdbUsbRelay : ShadowUsbDeviceConnection() {
    private var phone: Socket? = null

    @Implementation
    override fun claimInterface(usbInterface: UsbInterface, force: Boolean): Boolean {
        val claimed = super.claimInterface(usbInterface, force)
        if (claimed && usbInterface.interfaceSubclass == 0x42 && usbInterface.interfaceProtocol == 1) relay()
        return claimed
    }

    @Implementation
    override fun releaseInterface(usbInterface: UsbInterface): Boolean {
        phone?.close()
        return super.releaseInterface(usbInterface)
    }

    private fun relay() {
        val socket = Socket(AppHost.adbPhone.substringBeforeLast(':'), AppHost.adbPhone.substringAfterLast(':').toInt())
        phone = socket
        thread(isDaemon = true, name = "adb-usb-out") {
            val out = outgoingDataStream
            val buffer = ByteArray(16384)
            try {
                while (!socket.isClosed) {
                    // Read what is there: the pipe's blocking read waits up to a second per transfer (none flushes it).
                    val n = out.available()
                    if (n == 0) Thread.sleep(2) else socket.getOutputStream().write(buffer, 0, out.read(buffer, 0, minOf(n, buffer.size)))
                }
            } catch (e: IOException) {
                socket.close()
            }
        }
        thread(isDaemon = true, name = "adb-usb-in") {
            val buffer = ByteArray(16384)
            try {
                while (true) {
                    val n = socket.getInputStream().read(buffer)
                    if (n < 0) break
                    writeIncomingData(buffer.copyOf(n))
                    // The request's pipe is read with a wait of up to a second that only a flush ends, as the transfer's end would.
                    ReflectionHelpers.getField<PipedOutputStream>(Shadow.extract(requestWait()), "incomingDataPipedOutputStream").flush()
                }
            } catch (e: IOException) {
                socket.close()
            }
        }
    }
}
