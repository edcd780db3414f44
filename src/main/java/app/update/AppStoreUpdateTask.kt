/*
 * Runs when the user confirms an update and picks one route from installMode and the version
 * codes. InstallInApp always goes to VersionUpdateHelper.installInApp. Otherwise, when
 * targetVersionCode is newer than the running version, it opens the store named by packageName. If
 * opening the store throws, the error is logged and a dialog offers an UpdateDownloadTask. The
 * remaining branches fall back to an in-app install, a no-update toast, or a direct-download
 * dialog when cloudModel.versionCode is still newer.
 */
package app.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.media.session.DialogHelper
import android.util.Log

import appcontext.AppContext

import callback.DialogCallback

import com.briteto.parent.update.model.AppCloudModel
import com.huawei.hms.jos.JosApps
import com.drabelia.mkbase.utils.ToastUtil
import com.yiqicheng.parental.R

import el.j0_2
import el.t0_2

import huawei.HuaweiUpdateCallback

import kotlinx.coroutines.GlobalScope

import log.LogTask

import resources.ResourceUtils as ResUtil

class AppStoreUpdateTask(
    val updater: VersionUpdateHelper,
    val activity: Activity,
    val packageName: String,
    val installMode: String,
    val targetVersionCode: Long,
    val cloudModel: AppCloudModel,
    val currentVersionCode: Int

) : () -> Unit {

    override fun invoke() {
        // This check runs before any version comparison, so InstallInApp installs even when
        // targetVersionCode is not newer.
        if (installMode == "InstallInApp") {
            updater.installInApp(cloudModel, activity)
        } else if (targetVersionCode > currentVersionCode) {
            // A packageName matching none of the cases below opens nothing and shows nothing.
            try {
                // Open this app's page in the matching app store
                when (packageName) {
                    "com.huawei.appmarket" ->
                        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, HuaweiUpdateCallback(activity))
                    "com.heytap.market", "com.oppo.market" -> {
                        // The details URI carries this app's own package id. setPackage limits
                        // resolution to that store, so a missing store makes startActivity throw,
                        // and the throw is handled by the outer catch.
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse("market://details?id=" + AppContext.get().packageName + "&atd=true")
                        intent.setPackage(packageName)
                        activity.startActivity(intent)
                    }
                    "com.android.vending" -> {
                        // This case handles its own Exceptions: it first toasts, then tries
                        // cloudModel.googlePlayUrl with no package restriction, and a second
                        // failure only toasts again.
                        try {
                            val intent = Intent("android.intent.action.VIEW")
                            intent.data = Uri.parse("market://details?id=" + AppContext.get().packageName)
                            intent.setPackage(packageName)
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            ToastUtil.show(ResUtil.getString(R.string.newversion) + "\uff1aPlease update in Google Play.")
                            try {
                                val intent = Intent("android.intent.action.VIEW")
                                intent.data = Uri.parse(cloudModel.googlePlayUrl)
                                activity.startActivity(intent)
                            } catch (e2: Exception) {
                                ToastUtil.show(ResUtil.getString(R.string.newversion) + "\uff1aPlease update in Google Play.")
                            }
                        }
                    }
                    "com.xiaomi.market", "com.hihonor.appmarket" -> {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse("market://details?id=" + AppContext.get().packageName)
                        intent.setPackage(packageName)
                        activity.startActivity(intent)
                    }
                    "com.bbk.appstore" -> {
                        // This store gets its own URI scheme and an extra query parameter instead
                        // of the plain market scheme.
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse(
                            "vivomarket://details?id=" + AppContext.get().packageName + "&th_name=self_update"
                        )
                        intent.setPackage(packageName)
                        activity.startActivity(intent)
                    }
                }
            } catch (th: Throwable) {
                // The message goes to logcat and to a LogTask. The dialog's second action is a
                // mode 1 UpdateDownloadTask, which calls installInApp.
                val msg = "honorAppStore Throwable = $th"
                Log.e("VersionUpdateHelper", msg)
                j0_2.y(GlobalScope, t0_2.b, LogTask("ERROR", "VersionUpdateHelper", msg, null, 8), 2)
                DialogHelper.showDialog(
                    activity,
                    "\u6253\u5f00\u5e94\u7528\u5546\u5e97\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u5728\u5e94\u7528\u5546\u5e97\u4e2d\u66f4\u65b0\u3002\u6216\u8005\u76f4\u63a5\u4e0b\u8f7d\u5b89\u88c5\u66f4\u65b0\u3002",
                    null,
                    ResUtil.getString(R.string.word_confirm),
                    "\u76f4\u63a5\u4e0b\u8f7d\u5b89\u88c5",
                    DialogCallback(10),
                    UpdateDownloadTask(updater, cloudModel, activity, 1)
                )
            }
        } else if (installMode == "InstallInAppIfAppStoreNoNewVersion") {
            // Reached only when the store has nothing newer, that is, when targetVersionCode is at
            // most currentVersionCode.
            updater.installInApp(cloudModel, activity)
        } else if (installMode == "NotUpdateIfAppStoreNoNewVersion") {
            // In this mode a store without a newer version ends the flow with a toast, even if the
            // cloud model has a newer build.
            ToastUtil.show(ResUtil.getString(R.string.no_updates_detected))
        } else if (cloudModel.versionCode > currentVersionCode) {
            DialogHelper.showDialog(
                activity,
                "\u5e94\u7528\u5546\u5e97\u7248\u672c\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u8bf7\u7a0d\u540e\u67e5\u770b\uff0c\u6216\u8005\u76f4\u63a5\u4e0b\u8f7d\u5b89\u88c5\u66f4\u65b0\u3002",
                null,
                ResUtil.getString(R.string.word_confirm),
                "\u76f4\u63a5\u4e0b\u8f7d\u5b89\u88c5",
                DialogCallback(10),
                UpdateDownloadTask(updater, cloudModel, activity, 2)
            )
        } else {
            // Neither the store nor the cloud model has a version newer than the running one.
            ToastUtil.show(ResUtil.getString(R.string.no_updates_detected))
        }
    }
}
