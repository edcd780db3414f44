package host

import android.app.Activity
import android.content.ContentProvider
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

/** What the host (Android) does around the app under Robolectric, shared by the start command and the tests. */
object AppHost {
    private val buildDir = File(System.getProperty("buildDir") ?: "target")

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
