package toolkit

import android.graphics.Bitmap
import android.os.Build
import coil.request.ImageRequest
import coil.target.ViewTarget

object BitmapChecks {
    /**
     * Any config but HARDWARE is valid. HARDWARE needs the request to allow it, and a view target
     * must be attached to a window.
     */
    @JvmStatic
    fun isConfigValid(request: ImageRequest, config: Bitmap.Config): Boolean {
        if (Build.VERSION.SDK_INT < 26 || config != Bitmap.Config.HARDWARE) return true
        if (!request.allowHardware) return false
        val target = request.target
        if (target is ViewTarget<*> && !target.view.isAttachedToWindow) return false
        return true
    }
}
