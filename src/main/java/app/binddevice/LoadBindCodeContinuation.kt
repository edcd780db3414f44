package app.binddevice

import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Job

/** Loads the bind code into the activity state; shows a toast when loading fails. */
internal suspend fun BindChildDeviceActivity.loadBindCode() {
    repository.fetchBindCode()
        .onSuccess { bindCode = it }
        .onFailure { error ->
            loadFailed = true
            ToastUtils.show(
                error.message?.takeIf { it.isNotBlank() }
                    ?: getString(R.string.bind_device_code_load_failed)
            )
        }
    loading = false
}

/** Suspends until [job] has completed. */
internal suspend fun awaitJob(job: Job) {
    job.join()
}
