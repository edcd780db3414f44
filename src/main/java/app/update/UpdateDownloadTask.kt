/*
 * Runs as a dialog action. Mode 0 replaces any shown progress dialog with a new one, prepares an
 * empty file at the APK path, cancels the previous download job and starts an ApkDownloadTask.
 * Both the progress dialog and the job are stored on the shared VersionUpdateHelper, so the next
 * run can dismiss or cancel them. Every other mode only calls installInApp.
 */
package app.update

import stack.ActivityStack

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup

import com.briteto.parent.update.model.AppCloudModel
import com.drabelia.mkbase.utils.FileUtils as FileUtil
import com.yiqicheng.parental.R

import download.ApkDownloadTask

import kotlinx.coroutines.Job
import el.j0_2
import el.t0_2

import java.io.File
import java.io.IOException

import resources.ResourceUtils as ResUtil

import widget.ProgressDialogView

class UpdateDownloadTask : () -> Unit {
    val updater: VersionUpdateHelper
    val cloudModel: AppCloudModel
    val activity: Activity
    val mode: Int

    /**
     * This three-argument form always sets mode 0, the download path.
     */
    constructor(
        updater: VersionUpdateHelper,
        activity: Activity,
        cloudModel: AppCloudModel
    ) {
        this.mode = 0
        this.updater = updater
        this.activity = activity
        this.cloudModel = cloudModel
    }

    constructor(
        updater: VersionUpdateHelper,
        cloudModel: AppCloudModel,
        activity: Activity,
        mode: Int
    ) {
        // mode 0 starts the download; other modes go to the in-app install
        this.mode = mode
        this.updater = updater
        this.cloudModel = cloudModel
        this.activity = activity
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val targetFile = VersionUpdateHelper.getApkPath(cloudModel.packageName)
                val updateManager = updater
                var progressDialog: ProgressDialogView? = updateManager.progressDialog
                // An earlier progress dialog is dismissed first, so only one stays visible.
                if (progressDialog != null) {
                    progressDialog.dismiss()
                }
                val msg = ResUtil.getString(R.string.updating)
                val contentViewGroup: ViewGroup? =
                    if (Activity::class.java.isAssignableFrom(activity.javaClass)) {
                        activity.window.findViewById<ViewGroup>(android.R.id.content)
                    } else if (ActivityStack.getTopActivity() != null) {
                        val topActivity = ActivityStack.getTopActivity()!!
                        topActivity.window.findViewById<ViewGroup>(android.R.id.content)
                    } else {
                        null
                    }
                progressDialog = ProgressDialogView(activity, msg, contentViewGroup)
                progressDialog.tag = contentViewGroup
                ProgressDialogView.instances.add(progressDialog)
                progressDialog.setProgressBarColor(Color.parseColor("#00CAAF"))
                progressDialog.setProgressTextColor(Color.parseColor("#00CAAF"))
                progressDialog.setCancelable(false)
                // Stored on the helper so a later run, or other helper code, can reach and dismiss
                // this dialog.
                updateManager.progressDialog = progressDialog
                val t: File? = FileUtil.getFileByPath(targetFile)
                // The file is recreated only when it is absent or deleted successfully. If
                // deletion fails, the old file stays and no new one is made.
                if (t != null && (!t.exists() || t.delete())) {
                    val existingFile = t.parentFile
                    // The parent must already be a directory or be created by mkdirs. An
                    // IOException from createNewFile is only printed, and the download still
                    // starts.
                    if (existingFile != null && (if (existingFile.exists()) existingFile.isDirectory else existingFile.mkdirs())) {
                        try {
                            t.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                val ajob: Job? = updateManager.downloadJob
                // Cancels any running job before the new one starts, so downloadJob refers only to
                // the latest download.
                ajob?.cancel(null)
                val downloadTask = ApkDownloadTask(cloudModel, targetFile, updateManager, null, 7)
                updateManager.downloadJob = j0_2.y(
                    j0_2.c(),
                    t0_2.b,
                    downloadTask,
                    2
                )
            }
            // Mode 1 (store failure) and every other mode, including 2 (store version under
            // review), take the same in-app install.
            1 -> {
                updater.installInApp(cloudModel, activity)
            }
            else -> {
                updater.installInApp(cloudModel, activity)
            }
        }
    }


}
