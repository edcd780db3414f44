/*
 * Helpers for the image loader that do not depend on each other: an asset check for Uris, quiet
 * closing, lookup of a MIME type from a URL or file name, and conversion of a size dimension into
 * a pixel limit. The only shared state is the view tag that getRequestManager fills once per
 * ImageView and returns on later calls.
 */
package app.image2

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.ImageView
import coil.size.Dimension as Size
import coil.size.Dimension.Pixels as PixelSize
import app.image.RequestManager
import coil.size.Scale as ScaleMode
import com.yiqicheng.parental.R
import java.io.Closeable
import okhttp3.Headers

internal val VALID_CONFIGS = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

internal val HARDWARE_BITMAP_CONFIG: Bitmap.Config = Bitmap.Config.HARDWARE

internal val EMPTY_HEADERS: Headers = Headers.Builder().build()

internal val Uri.isAssetUri: Boolean
    get() = scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"

/**
 * RuntimeExceptions still propagate; only checked exceptions from close() are swallowed.
 */
internal fun Closeable.closeQuietly() {
    try {
        close()
    } catch (thrown: RuntimeException) {
        throw thrown
    } catch (_: Exception) { }
}

/**
 * Double-checked locking on the view keeps two threads from each creating and tagging their own
 * manager, and the manager is registered for attach and detach callbacks before it is stored.
 */
internal fun ImageView.getRequestManager(): RequestManager {
    // Fast path: return the existing manager.
    val existingManager = getTag(R.id.coil_request_manager)
    if (existingManager is RequestManager) return existingManager

    // Slow path: synchronize.
    synchronized(this) {
        // Check again.
        val doubleCheckManager = getTag(R.id.coil_request_manager) as? RequestManager
        if (doubleCheckManager != null) return doubleCheckManager

        // Create a new manager.
        return RequestManager(this).also {
            addOnAttachStateChangeListener(it)
            setTag(R.id.coil_request_manager, it)
        }
    }
}

internal fun MimeTypeMap.getMimeType(extensionOrUrl: String?): String? {
    if (extensionOrUrl.isNullOrBlank()) {
        return null
    }

    // Remove the fragment and query parameters, then keep the extension of the last path segment.
    val extension = extensionOrUrl
        .substringBefore('#')
        .substringBefore('?')
        .substringAfterLast('/')
        .substringAfterLast('.', missingDelimiterValue = "")

    return getMimeTypeFromExtension(extension)
}

/**
 * A pixel dimension returns its own value; any other dimension becomes Int.MAX_VALUE under FIT and
 * Int.MIN_VALUE under every other scale mode.
 */
internal fun Size.getDimensionLimit(scale: ScaleMode): Int =
    when (this) {
        is PixelSize -> px
        else -> if (scale == ScaleMode.FIT) Int.MAX_VALUE else Int.MIN_VALUE
    }
