// Stand-in for the QR-scan library's torch handling (library not served): the torch button, the camera session it
// acts on and the flash-mode helper, as the scan screen's torch click needs them.
package scanner

import android.content.Context
import android.hardware.Camera
import android.view.View
import camera.CameraPreview

/** The torch button ([torchView], selected while lit) and the open camera [session]. */
class FlashlightController(@JvmField val torchView: View) {
    @JvmField
    var session: CameraSession? = null
}

/** The open camera: its [holder], the running [preview] and the torch state. */
class CameraSession(@JvmField val context: Context) {
    @JvmField
    var holder: CameraHolder? = null
    @JvmField
    var preview: CameraPreview? = null
    @JvmField
    var torchOn: Boolean = false
    @JvmField
    val parametersHelper: CameraParametersHelper = CameraParametersHelper()
    @JvmField
    var flashlightView: FlashlightView? = null
}

/** Holds the opened camera. */
class CameraHolder(@JvmField val camera: Any)

/** The view that shows the torch button; [controller] drives it. */
class FlashlightView(@JvmField var controller: FlashlightController?)

@Suppress("DEPRECATION")
class CameraParametersHelper {
    /**
     * Sets the flash mode: "torch" (or "on" where torch is not supported) when [on], otherwise "off". A mode the
     * camera does not list is left unset. [safeMode] keeps the choice to the plain modes, which this already does.
     */
    fun setTorch(parameters: Camera.Parameters, on: Boolean, safeMode: Boolean) {
        val supported = parameters.supportedFlashModes ?: return
        val mode = if (on) {
            listOf(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON).firstOrNull { it in supported }
        } else {
            Camera.Parameters.FLASH_MODE_OFF.takeIf { it in supported }
        } ?: return
        if (mode != parameters.flashMode) {
            parameters.flashMode = mode
        }
    }
}
