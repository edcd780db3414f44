package com.briteto.parent.familymembers

import app.control.LoginMgr
import app.push.util.PushHelper
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.melnelin.manager.GuardianRelationship
import com.drabelia.mkbase.http.Response
import coroutine.support.DeviceUserSession
import http.HttpRequests
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/*
 * The guardian requests of the family-members screen, for the child of a DeviceUserSession.
 * Each answers a Result: a failure carries the server's message (or the network error).
 */

/** The bound child this session is for, or null when it is no longer in the device list. */
internal fun DeviceUserSession.findBindUser(): BindUserModel? = findDeviceUser()

private fun RxHttp.withAuth(): RxHttp {
    val token = LoginMgr.instance.getLoginUserModel()?.token.orEmpty()
    addHeader("Accept-Language", PushHelper.getLanguage2())
    addHeader("token", token)
    return this
}

private fun <T> Response<T>.orThrow(): Response<T> {
    if (code != 200) throw IllegalStateException(message)
    return this
}

/** The child's guardians (GET /api/device-users/relationships). */
internal suspend fun DeviceUserSession.fetchGuardians(): Result<List<GuardianRelationship>> = runCatching {
    val request = HttpRequests.get(PushHelper.getHardwareId() + "/api/device-users/relationships").withAuth()
    request.add("deviceUserId", userId)
    request.toAwait<Response<List<GuardianRelationship>>>().await().orThrow().Data ?: emptyList()
}

/** Invites [account] (an e-mail address overseas, a mobile number in China) as a guardian of the child. */
internal suspend fun DeviceUserSession.inviteGuardian(account: String, remark: String): Result<Unit> = runCatching {
    val request = HttpRequests.post(PushHelper.getHardwareId() + "/api/device-users/invite-guard").withAuth()
    request.add("DeviceUserId", userId)
    request.add("MpCode", "SXB")
    request.add(if (account.contains('@')) "Mail" else "PhoneNumber", account)
    if (remark.isNotEmpty()) request.add("Remark", remark)
    request.toAwait<Response<Any>>().await().orThrow()
    Unit
}

/** Removes the guardian [guardUserId] from the child (only the primary guardian may remove others). */
internal suspend fun DeviceUserSession.removeGuardian(guardUserId: String): Result<Unit> = runCatching {
    val request = HttpRequests.post(PushHelper.getHardwareId() + "/api/guards/unbind-relationship").withAuth()
    request.add("DeviceUserId", userId)
    request.add("GuardUserId", guardUserId)
    request.toAwait<Response<Any>>().await().orThrow()
    Unit
}

/** Makes [newMasterUserId] the child's primary guardian. */
internal suspend fun DeviceUserSession.transferMaster(newMasterUserId: String): Result<Unit> = runCatching {
    val request = HttpRequests.post(PushHelper.getHardwareId() + "/api/device-users/transfer-master").withAuth()
    request.add("DeviceUserId", userId)
    request.add("NewMasterUserId", newMasterUserId)
    request.toAwait<Response<Any>>().await().orThrow()
    Unit
}
