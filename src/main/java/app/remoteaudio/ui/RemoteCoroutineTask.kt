@file:Suppress("FunctionName", "UNUSED_PARAMETER")

package app.remoteaudio.ui

import app.guard.GuardApiFetch
import app.increment.VoucherUsageRecorder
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

private suspend fun useVoucher(packageName: String): Pair<Boolean, String> {
    if (GuardApiFetch().fetchVoucherCount() <= 0) return Pair(false, "")
    VoucherUsageRecorder.recordVoucherUse(packageName)
    return Pair(true, "")
}
