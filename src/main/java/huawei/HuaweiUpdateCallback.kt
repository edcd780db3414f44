package huawei

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.drabelia.mkbase.utils.ToastUtils
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.huawei.updatesdk.service.otaupdate.UpdateKey
import com.yiqicheng.parental.R

/**
 * Answer of the AppGallery update check started from the update dialog: a found update is shown by
 * AppGallery itself; when there is none the user is told so, and a failed check is logged and
 * shown as "no update".
 */
class HuaweiUpdateCallback(private val activity: Activity) : CheckUpdateCallBack {
    override fun onUpdateInfo(intent: Intent?) {
        val status = intent?.getIntExtra(UpdateKey.STATUS, -1) ?: -1
        Log.i(TAG, "onUpdateInfo status = $status")
        if (status != UpdateKey.HAS_UPGRADE_INFO && !activity.isFinishing) {
            ToastUtils.show(R.string.no_updates_detected)
        }
    }

    override fun onMarketInstallInfo(intent: Intent?) {
        Log.i(TAG, "onMarketInstallInfo")
    }

    override fun onMarketStoreError(responseCode: Int) {
        Log.w(TAG, "onMarketStoreError code = $responseCode")
        if (!activity.isFinishing) {
            ToastUtils.show(R.string.no_updates_detected)
        }
    }

    override fun onUpdateStoreError(responseCode: Int) {
        Log.w(TAG, "onUpdateStoreError code = $responseCode")
        if (!activity.isFinishing) {
            ToastUtils.show(R.string.no_updates_detected)
        }
    }

    private companion object {
        const val TAG = "VersionUpdateHelper"
    }
}
