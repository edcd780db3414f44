package screen

import android.content.res.Resources

/** Screen size of the device in pixels. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** [width, height] of the screen. */
    @JvmStatic
    fun getScreenSize(): IntArray {
        val metrics = Resources.getSystem().displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
