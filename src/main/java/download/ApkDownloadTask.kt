package download

import android.util.Log
import app.login.SuspendTaskCoroutine
import app.update.AppUpdateManager
import com.briteto.parent.update.model.AppCloudModel
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import progress.ProgressCallback
import resources.ResourceUtils
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.entity.Progress

/**
 * Downloads the update's APK (cloudModel's download address) into [targetPath] on the IO
 * dispatcher, moving the update manager's progress panel, and then, on the main thread, hands the
 * file to the system installer. A failed download closes the panel and tells the user.
 */
class ApkDownloadTask(
    private val cloudModel: AppCloudModel,
    private val targetPath: String,
    private val manager: AppUpdateManager,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val callback = ProgressCallback(manager)
        val ok = withContext(Dispatchers.IO) {
            try {
                download(callback)
                true
            } catch (e: Throwable) {
                Log.e("VersionUpdateHelper", "download apk failed: $e")
                false
            }
        }
        // The panel and the installer are the main thread's (the task itself is launched on IO).
        withContext(Dispatchers.Main) {
            if (ok) {
                SuspendTaskCoroutine().installUpdate(manager, cloudModel)
            } else {
                manager.progressDialog?.dismiss()
                ToastUtils.show(ResourceUtils.getString(R.string.updating) + ResourceUtils.getString(R.string.word_failed))
            }
        }
        return Unit
    }

    private fun download(callback: ProgressCallback) {
        val request = Request.Builder().url(cloudModel.downloadUrl).build()
        RxHttpPlugins.getOkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            val body = response.body ?: throw IllegalStateException("empty body")
            val total = body.contentLength()
            val file = File(targetPath)
            file.parentFile?.mkdirs()
            var written = 0L
            var lastPercent = -1
            body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        written += read
                        val percent = if (total > 0) (written * 100 / total).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            callback.onProgress(Progress(percent, written, total))
                        }
                    }
                }
            }
            callback.onProgress(Progress(100, written, if (total > 0) total else written))
        }
    }
}
