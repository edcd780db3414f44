package http

import android.app.Activity
import android.graphics.Bitmap
import stack.ActivityStack

/**
 * Small helpers the request and cache code shares: the activity on top (for dialogs raised by a
 * request) and a bitmap's size for memory-cache accounting.
 */
object HttpClient {

    /** The activity on top of the app's stack, or null when none lives. */
    @JvmStatic
    fun getTopActivity(): Activity? = ActivityStack.getTopActivity()

    @JvmStatic
    fun currentActivity(): Activity? = getTopActivity()

    @JvmStatic
    fun topActivity(): Activity? = getTopActivity()

    /** Bytes the bitmap occupies; a recycled bitmap counts as its plain pixel size. */
    @JvmStatic
    fun byteCount(bitmap: Bitmap): Int =
        if (!bitmap.isRecycled) bitmap.allocationByteCount else bitmap.width * bitmap.height * 4
}
