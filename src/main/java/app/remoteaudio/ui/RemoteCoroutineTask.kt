@file:Suppress("FunctionName", "UNUSED_PARAMETER")

package app.remoteaudio.ui

import app.guard.GuardApiFetch
import app.control.LoginMgr
import app.push.util.PushHelper
import com.drabelia.mkbase.http.Response
import http.HttpRequests
import rxhttp.toAwait
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageLogic
import com.briteto.parent.remotephoto.RemotePhotoActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/*
 * The remote screens' background steps, under the one name their callers use:
 * - kind 8: spend one voucher on the package titled [title] (package id [packageId]); gives Pair(success, message),
 * - kind 9: the same for the package id alone (its title is the package's name for the server),
 * - kind 4: reload the photos of a RemotePhotoActivity.
 * A voucher is spent only while the account still has one; a blank message lets the caller show its own
 * failure text.
 */

fun RemoteCoroutineTask(title: String, packageId: String?, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Any? =
    { if (kind == 8) useVoucher(title) else Unit }

fun RemoteCoroutineTask(packageId: String, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Any? =
    { if (kind == 9) useVoucher(GoogleIncrementPackageLogic.productNameForApi(packageId)) else Unit }

fun RemoteCoroutineTask(activity: RemotePhotoActivity, arg: Any?, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    { if (kind == 4) activity.loadPhotos() }

/** Spends one voucher with the server (operate point 1026, as VoucherUsageRecorder reports it) and gives its answer. */
private suspend fun useVoucher(packageName: String): Pair<Boolean, String> {
    if (GuardApiFetch().fetchVoucherCount() <= 0) return Pair(false, "")
    val token = LoginMgr.instance.loginUserModel?.token.orEmpty()
    val masterUserId = LoginMgr.instance.userInfoModel?.masterUserId?.takeUnless { it.isBlank() }
        ?: LoginMgr.instance.loginUserModel?.userId.orEmpty()
    val request = HttpRequests.postForm(PushHelper.getHardwareId() + "/api/guards/record-operate-point")
    request.addHeader("Accept-Language", PushHelper.getLanguage2())
    request.addHeader("token", token)
    request.add("OperateUserId", masterUserId)
    request.add("DeviceUserId", LoginMgr.instance.selectedBindUser?.deviceUserId.orEmpty())
    request.add("PointCode", "1026")
    request.add("Expand", "【前端记录】抵扣一个$packageName,MasterUserId:$masterUserId")
    val answer = runCatching { request.toAwait<Response<Any>>().await() }
    return answer.fold({ Pair(it.Code == 200, it.Message) }, { Pair(false, it.message.orEmpty()) })
}
