package app.screenshot2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.drabelia.mkbase.oss.OssConfig
import java.io.File
import java.net.URL

/** Loads a child's screenshot as a bitmap. */
class ScreenshotLoader {
    companion object {
        /**
         * The screenshot at [path]: an object key in the app's OSS bucket when [fromOss] (read over
         * HTTP from its object URL), else a local file. Null when it can't be read or decoded.
         */
        @JvmStatic
        fun load(path: String, fromOss: Boolean): Bitmap? = runCatching {
            if (fromOss) {
                URL(OssConfig.objectUrl(path)).openStream().use { BitmapFactory.decodeStream(it) }
            } else {
                File(path).takeIf { it.isFile }?.let { BitmapFactory.decodeFile(it.path) }
            }
        }.getOrNull()
    }
}
