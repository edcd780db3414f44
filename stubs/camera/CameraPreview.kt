// Stand-in for the QR-scan library's preview/auto-focus manager (library not served): runs the camera's preview
// and keeps it focusing while started.
package camera

import android.content.Context
import android.hardware.Camera

@Suppress("DEPRECATION")
class CameraPreview(@JvmField val context: Context, @JvmField val camera: Camera) {
    @Volatile
    private var running = false

    fun start() {
        running = true
        try {
            camera.startPreview()
            camera.autoFocus { _, _ -> }
        } catch (e: RuntimeException) {
            // A camera that is released or busy cannot preview; the session stays without focus.
            running = false
        }
    }

    fun stop() {
        if (!running) return
        running = false
        try {
            camera.cancelAutoFocus()
        } catch (e: RuntimeException) {
        }
    }
}
