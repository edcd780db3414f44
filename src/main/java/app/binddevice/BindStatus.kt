package app.binddevice

import app.control.LoginMgr
import com.briteto.parent.login.model.BindUserModel
import kotlinx.coroutines.CancellationException

/** How a binding request ended (app.cyreria.bindDevice branches on this order). */
internal enum class BindStatus {
    /** The server bound the device. */
    SUCCESS,
    /** The request failed; the message says why. */
    FAILURE,
    /** The server asks for an upgraded child app first (511); the message says so. */
    UPGRADE_REQUIRED,
    /** Nothing to show (520, e.g. already bound). */
    SILENT,
}

/** The child devices bound to this guardian, as the server last reported them. */
internal data class BindState(val devices: List<BindUserModel>)

/** A fresh activation code of the logged-in guardian (whose [token] and [userId] these are), GET /api/guards/activation-code. */
internal suspend fun LoginMgr.requestBindCode(token: String, userId: String): String =
    binddevice.BindDeviceRepository().getActivationCode()

/** Refreshes the bound devices from the server; a failure comes back in the result. */
internal suspend fun LoginMgr.fetchBindState(): Result<BindState> =
    try {
        refreshBindDevices(null)
        Result.success(BindState(bindInfoModel.deviceUserList))
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Throwable) {
        Result.failure(error)
    }
