package progress

import android.os.Handler
import android.os.Looper
import app.update.AppUpdateManager
import rxhttp.wrapper.entity.Progress

/**
 * Receives the progress of a download made for [owner]; for the app's update manager it moves the
 * bar of the update's progress panel (on the main thread).
 */
open class ProgressCallback(@JvmField val owner: Any?) {
    open fun onProgress(progress: Progress) {
        val manager = owner as? AppUpdateManager ?: return
        val value = progress.progress
        Handler(Looper.getMainLooper()).post { manager.progressDialog?.setValue(value) }
    }
}
