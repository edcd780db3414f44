package app.push.util2

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Screenshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import com.drabelia.mkbase.utils.AppUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Screen-size, theme-attribute and report-file helpers shared by several screens.
 */
object PushUtils {

    /** Folder for instrument (crash / ANR) reports, created on demand; null when it can't be. */
    private const val INSTRUMENT_DIR = "instrument"

    /** Real display size in pixels, including system bars: [width, height]. */
    @JvmStatic
    fun getRealDisplaySize(): IntArray {
        val context = AppUtils.getApplication()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = wm.maximumWindowMetrics.bounds
            intArrayOf(bounds.width(), bounds.height())
        } else {
            val size = Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(size)
            intArrayOf(size.x, size.y)
        }
    }

    /** Real display width in pixels. */
    @JvmStatic
    fun getRealWidth(): Int = getRealDisplaySize()[0]

    /** Resolves a theme attribute; null when the theme doesn't define it. */
    @JvmStatic
    fun resolve(context: Context, attrId: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attrId, value, true)) value else null
    }

    /** A boolean theme attribute, or [defaultValue] when it is absent or not a boolean. */
    @JvmStatic
    fun getThemeBoolean(context: Context, attrId: Int, defaultValue: Boolean): Boolean {
        val value = resolve(context, attrId)
        return if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) value.data != 0 else defaultValue
    }

    /** The report folder under the app's cache, or null when it can't be created. */
    @JvmStatic
    fun getInstrumentDir(): File? {
        val dir = File(AppUtils.getApplication().cacheDir, INSTRUMENT_DIR)
        return if (dir.exists() || dir.mkdirs()) dir else null
    }

    /** Reads a report file of the report folder as JSON; null when missing or unreadable. */
    @JvmStatic
    fun readJsonFile(name: String): JSONObject? {
        val dir = getInstrumentDir() ?: return null
        return try {
            JSONObject(File(dir, name).readText())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Hands reports to the report collector. No collector service is configured for this app, so
     * nothing is sent and the report files stay where they are; [callback] is not called.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun uploadReports(key: String, reports: JSONArray, callback: Any?) {
    }

    /** Puts the content of [modifier] on its own graphics layer with default settings. */
    @JvmStatic
    fun withDefaultGraphics(modifier: Modifier): Modifier = modifier.graphicsLayer()

    /** Icon of the screenshot button. */
    @JvmStatic
    fun screenshotIcon(): ImageVector = Icons.Filled.Screenshot
}
