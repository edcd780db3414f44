/*
 * Talks to two servers about one iPhone's supervision. A bind code is checked against the API
 * server given by a target; failures come back inside the result object rather than as exceptions.
 * Every MDM call follows the same path: validateContext, then buildRequestParams to sign the
 * request, then an RxHttp call to an endpoint under mdmBaseUrl, with each failure mapped to a
 * ValvaNoSupervisionException that carries the stage name and a reason code. The three state reads
 * treat a 500 answer as "no state known", and checkDeviceMatch and checkOwnership turn
 * getOwnershipState's answer into a verdict. The object keeps no mutable state, so calls share
 * nothing but their constants.
 */
package com.briteto.parent.valvano.manager

import app.bootstrap.ValvaNoBindCodeServerTarget
import com.briteto.parent.valvano.model.ValvaNoBindCodeDeviceMatchResult
import com.briteto.parent.valvano.model.ValvaNoBindCodeInfo
import com.briteto.parent.valvano.model.ValvaNoBindCodeVerificationResult
import com.briteto.parent.valvano.model.ValvaNoOwnershipCheckResult
import com.briteto.parent.valvano.model.ValvaNoRemoteDeviceState
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoRestorePayloadRequest
import com.briteto.parent.valvano.model.ValvaNoRestorePayloadResult
import com.briteto.parent.valvano.model.ValvaNoSupervisionRequestContext
import com.briteto.parent.valvano.model.normalizedIosModel
import com.drabelia.mkbase.http.Response
import app.exceptions.ApiException2
import app.exceptions.ServerException
import java.io.File
import java.io.IOException
import logging.logI
import java.util.concurrent.CancellationException
import rxhttp.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.exception.HttpStatusCodeException
import app.push.util.PushHelper.buildSignature

object ValvaNoSupervisionService {

    private const val TAG = "ValvaNoSupervision"
    /**
     * getProfileState returns this string as the control value when the state endpoint answers
     * 500, so callers can compare it against real control values.
     */
    private const val INVALID_USER_ID = "-1"

    /**
     * Raw state fields exactly as the server sends them: every field may be null or padded.
     * parseDeviceState trims these fields and converts them into ValvaNoRemoteDeviceState before
     * anything else reads them.
     */
    data class DeviceStateData(
        val control: String?,
        val isSupervised: String?,
        val deviceUserId: String?,
        val udid: String?,
    )

    /**
     * Only exactly 500 counts, so a 502 or 503 raised by the client still becomes a "business"
     * failure in the state reads.
     */
    private fun isServerError(errorCode: Int): Boolean = errorCode == 500

    /**
     * Builds a fresh Response with only the code and message set, so a catch branch can yield a
     * value of the try's type instead of throwing.
     */
    private fun <T> errorResponse(errorCode: Int, message: String?): Response<T> =
        Response<T>().apply {
            Code = errorCode
            Message = message.orEmpty()
        }

    /**
     * The kind chooses which identifier is signed and under which parameter name it is sent:
     * DEVICE_USER_ID sends context.deviceUserId, UDID sends context.deviceId, which then equals
     * the "sn" value too. Each call takes a new millisecond timestamp, so the signature is
     * recomputed per request and a map should not be reused across requests.
     */
    private fun buildRequestParams(context: ValvaNoSupervisionRequestContext, kind: BindEmailListener): Map<String, String> {
        val model = context.productType.normalizedIosModel()
        val timestamp = System.currentTimeMillis().toString()
        val idValue = when (kind) {
            BindEmailListener.DEVICE_USER_ID -> context.deviceUserId
            BindEmailListener.UDID -> context.deviceId
        }
        // The signature covers model, device id, the chosen identifier and the timestamp, all of
        // which also appear in the map, so the signed values and the sent values come from the
        // same local variables.
        val sign = buildSignature(model, context.deviceId, idValue, timestamp)
        return hashMapOf(
            "sn" to context.deviceId,
            "model" to model,
            "timestamp" to timestamp,
            "sign" to sign,
            kind.paramName to idValue,
        )
    }

    private fun validateContext(context: ValvaNoSupervisionRequestContext, stage: String) {
        if (context.productType.isBlank() || context.deviceId.isBlank() ||
            context.deviceUserId.isBlank() || !context.mdmBaseUrl.startsWith("https://")
        ) {
            throw ValvaNoSupervisionException(stage, "invalid_context")
        }
    }

    /**
     * Never throws for ApiException2 or ServerException: those become a result holding only the
     * message, with a blank message turned into null. Other exceptions are not caught here and
     * reach the caller. The caller supplies model, sn, timestamp and sign, so this method does no
     * signing of its own.
     */
    suspend fun verifyBindCode(
        target: ValvaNoBindCodeServerTarget,
        bindCode: String,
        model: String,
        sn: String,
        timestamp: String,
        sign: String,
        requireParentInfo: Boolean,
    ): ValvaNoBindCodeVerificationResult {
        val response = try {
            RxHttp.get(target.apiBaseUrl.trimEnd('/') + "/api/systems/user-bind-code")
                .add("bindCode", bindCode)
                .add("sn", sn)
                .add("model", model)
                .add("timestamp", timestamp)
                .add("sign", sign)
                .toAwait<Response<BindCodeResponseData>>()
                .await()
        } catch (e: ApiException2) {
            return ValvaNoBindCodeVerificationResult(message = e.message?.takeIf { it.isNotBlank() })
        } catch (e: ServerException) {
            return ValvaNoBindCodeVerificationResult(message = e.message?.takeIf { it.isNotBlank() })
        }
        // A non-200 body is a failure even when the HTTP call itself succeeded.
        if (response.code != 200) {
            return ValvaNoBindCodeVerificationResult(message = response.message.takeIf { it.isNotBlank() })
        }
        val data = response.data ?: return ValvaNoBindCodeVerificationResult(message = "empty_data")
        val userId = data.deviceUserId.trim()
        if (userId.isEmpty()) {
            return ValvaNoBindCodeVerificationResult(message = "empty_user_id")
        }
        // Blank server fields become null, so callers can tell "not reported" from a value.
        val serverUdid = data.udid.trim().takeIf { it.isNotEmpty() }
        val serverModel = data.model.normalizedIosModel().takeIf { it.isNotEmpty() }
        // Phone number first, e-mail as fallback
        val parentInfo = data.phoneNumber.trim().ifEmpty { data.mail.trim() }
        // Parent info is only enforced when the caller asks for it; otherwise an empty string is
        // passed on as bindEmail.
        if (requireParentInfo && parentInfo.isEmpty()) {
            return ValvaNoBindCodeVerificationResult(message = "empty_parent_info")
        }
        // The match ignores case but the stored value is the fixed lowercase name; any other
        // value, including an empty one, maps to "com.briteto.p4bu".
        val packageName = if (data.packageName.equals("com.yqjc.child", ignoreCase = true)) {
            "com.yqjc.child"
        } else {
            "com.briteto.p4bu"
        }
        // expectedUdid is the sn the caller sent, while serverUdid is what the server reported, so
        // the two can be compared later.
        return ValvaNoBindCodeVerificationResult(
            info = ValvaNoBindCodeInfo(
                deviceUserId = userId,
                bindEmail = parentInfo,
                packageName = packageName,
                mdmBaseUrl = target.mdmBaseUrl,
                expectedUdid = sn,
                serverUdid = serverUdid,
                serverModel = serverModel,
            )
        )
    }

    /**
     * A missing data object throws "missing_data". isSupervised accepts "true"/"1" and "false"/"0"
     * in any case, so "TRUE" gives true; anything else, including null or "yes", gives null rather
     * than false.
     */
    private fun parseDeviceState(response: Response<DeviceStateData>, stage: String): ValvaNoRemoteDeviceState {
        val data = response.data ?: throw ValvaNoSupervisionException(stage, "missing_data")
        val control = data.control?.trim().orEmpty()
        val supervised = when {
            data.isSupervised.equals("true", ignoreCase = true) || data.isSupervised == "1" -> true
            data.isSupervised.equals("false", ignoreCase = true) || data.isSupervised == "0" -> false
            else -> null
        }
        return ValvaNoRemoteDeviceState(
            control = control,
            supervised = supervised,
            deviceUserId = data.deviceUserId?.trim()?.takeIf { it.isNotEmpty() },
            udid = data.udid?.trim()?.takeIf { it.isNotEmpty() },
        )
    }

    /**
     * A null state (the server answered 500) gives NOT_MATCHED, not UNAVAILABLE. UNAVAILABLE needs
     * a state with a missing udid or deviceUserId. Both ids compare ignoring case, so a server
     * udid "ABC1" matches a deviceId "abc1".
     */
    suspend fun checkDeviceMatch(context: ValvaNoSupervisionRequestContext): ValvaNoBindCodeDeviceMatchResult {
        val state = getOwnershipState(context) ?: return ValvaNoBindCodeDeviceMatchResult.NOT_MATCHED
        val sameUdid = state.udid?.let { it.equals(context.deviceId, ignoreCase = true) }
        val sameDeviceUser = state.deviceUserId?.let { it.equals(context.deviceUserId, ignoreCase = true) }
        val result = when {
            state.udid == null || state.deviceUserId == null -> ValvaNoBindCodeDeviceMatchResult.UNAVAILABLE
            sameUdid == true && sameDeviceUser == true -> ValvaNoBindCodeDeviceMatchResult.MATCHED
            else -> ValvaNoBindCodeDeviceMatchResult.NOT_MATCHED
        }
        logI(TAG, "disable device match hasUdid=${state.udid != null}, sameUdid=$sameUdid, hasDeviceUser=${state.deviceUserId != null}, sameDeviceUser=$sameDeviceUser, result=$result")
        return result
    }

    /**
     * A missing state is treated as ALLOWED. Only control "2" together with supervised true is
     * examined further. For example, control "2" with supervised null, or control "1" with any
     * user, both give ALLOWED.
     */
    suspend fun checkOwnership(context: ValvaNoSupervisionRequestContext): ValvaNoOwnershipCheckResult {
        val state = getOwnershipState(context) ?: run {
            logI(TAG, "ownership state found=false, result=ALLOWED")
            return ValvaNoOwnershipCheckResult.ALLOWED
        }

        val sameDeviceUser = state.deviceUserId?.let { deviceUserId ->
            deviceUserId.equals(context.deviceUserId, ignoreCase = true)
        }
        val result = when {
            state.control == "2" && state.supervised == true -> {
                when {
                    // Inside that case, a missing server user gives UNAVAILABLE and a different
                    // user gives OTHER_ACCOUNT; the comparison ignores case.
                    state.deviceUserId == null -> ValvaNoOwnershipCheckResult.UNAVAILABLE
                    sameDeviceUser == true -> ValvaNoOwnershipCheckResult.ALLOWED
                    else -> ValvaNoOwnershipCheckResult.OTHER_ACCOUNT
                }
            }
            else -> ValvaNoOwnershipCheckResult.ALLOWED
        }
        logI(TAG, "ownership state control=${state.control}, supervised=${state.supervised}, hasDeviceUser=${state.deviceUserId != null}, sameDeviceUser=$sameDeviceUser, result=$result")
        return result
    }

    /**
     * Succeeds silently or throws; there is no 500 tolerance here, so any error code, raised or
     * returned, ends as "business".
     */
    suspend fun disableSupervision(context: ValvaNoSupervisionRequestContext) {
        val stage = "disable_supervision"
        validateContext(context, stage)
        // Signed with the device user id, as are the other calls except getOwnershipState, which
        // signs with the UDID.
        val params = buildRequestParams(context, BindEmailListener.DEVICE_USER_ID)
        val url = context.mdmBaseUrl.trimEnd('/') + "/device/disableSupervisedUnauth"
        val response = try {
            val request = RxHttp.postForm(url)
            params.forEach { (key, value) -> request.add(key, value) }
            request.toAwait<Response<Any>>().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ValvaNoSupervisionException) {
            throw e
        } catch (e: HttpStatusCodeException) {
            // The HTTP status is kept in the reason, for example a 404 becomes "http_404".
            throw ValvaNoSupervisionException(stage, "http_${e.statusCode}")
        } catch (e: com.google.gson.JsonParseException) {
            throw ValvaNoSupervisionException(stage, "invalid_response")
        } catch (e: ApiException2) {
            throw ValvaNoSupervisionException(stage, "business")
        } catch (e: ServerException) {
            throw ValvaNoSupervisionException(stage, "business")
        } catch (e: IOException) {
            throw ValvaNoSupervisionException(stage, "network")
        }
        if (response.code != 200) {
            throw ValvaNoSupervisionException(stage, "business")
        }
    }

    /**
     * Reads state by device user id from stateInfoUnauth. It returns null when the server reports
     * 500 and a parsed state on 200; any other code throws "business".
     */
    suspend fun getBindCodeState(context: ValvaNoSupervisionRequestContext): ValvaNoRemoteDeviceState? {
        val stage = "bind_code_state"
        validateContext(context, stage)
        val params = buildRequestParams(context, BindEmailListener.DEVICE_USER_ID)
        val url = context.mdmBaseUrl.trimEnd('/') + "/device/stateInfoUnauth"
        val response: Response<DeviceStateData> = try {
            val request = RxHttp.get(url)
            params.forEach { (key, value) -> request.add(key, value) }
            request.toAwait<Response<DeviceStateData>>().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ValvaNoSupervisionException) {
            throw e
        } catch (e: HttpStatusCodeException) {
            throw ValvaNoSupervisionException(stage, "http_${e.statusCode}")
        } catch (e: com.google.gson.JsonParseException) {
            throw ValvaNoSupervisionException(stage, "invalid_response")
        } catch (e: ApiException2) {
            // A server error means no state is known, not a failure
            if (!isServerError(e.code)) throw ValvaNoSupervisionException(stage, "business")
            // On this path the method ends by returning null, without parsing.
            errorResponse(e.code, e.message)
        } catch (e: ServerException) {
            if (!isServerError(e.code)) throw ValvaNoSupervisionException(stage, "business")
            errorResponse(e.code, e.message)
        } catch (e: IOException) {
            throw ValvaNoSupervisionException(stage, "network")
        }

        if (response.code != 200 && !isServerError(response.code)) {
            throw ValvaNoSupervisionException(stage, "business")
        }
        // Only a 200 reaches parseDeviceState, so "missing_data" can only come from a successful
        // answer without a body.
        return if (response.code == 200) {
            parseDeviceState(response, stage)
        } else {
            null
        }
    }

    /**
     * Uses the same endpoint and error mapping as getBindCodeState but returns only the trimmed
     * control string. A null control yields "", and a 500 yields INVALID_USER_ID, so the result is
     * never null.
     */
    suspend fun getProfileState(context: ValvaNoSupervisionRequestContext): String? {
        val stage = "profile_state"
        validateContext(context, stage)
        val params = buildRequestParams(context, BindEmailListener.DEVICE_USER_ID)
        val url = context.mdmBaseUrl.trimEnd('/') + "/device/stateInfoUnauth"
        val response: Response<DeviceStateData> = try {
            val request = RxHttp.get(url)
            params.forEach { (key, value) -> request.add(key, value) }
            request.toAwait<Response<DeviceStateData>>().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ValvaNoSupervisionException) {
            throw e
        } catch (e: HttpStatusCodeException) {
            throw ValvaNoSupervisionException(stage, "http_${e.statusCode}")
        } catch (e: com.google.gson.JsonParseException) {
            throw ValvaNoSupervisionException(stage, "invalid_response")
        } catch (e: ApiException2) {
            if (!isServerError(e.code)) throw ValvaNoSupervisionException(stage, "business")
            errorResponse(e.code, e.message)
        } catch (e: ServerException) {
            if (!isServerError(e.code)) throw ValvaNoSupervisionException(stage, "business")
            errorResponse(e.code, e.message)
        } catch (e: IOException) {
            throw ValvaNoSupervisionException(stage, "network")
        }

        if (response.code != 200 && !isServerError(response.code)) {
            throw ValvaNoSupervisionException(stage, "business")
        }
        if (response.code != 200) {
            logI(TAG, "profile state found=false, treating profile as removed")
            return INVALID_USER_ID
        }
        return parseDeviceState(response, stage).control
    }

    /**
     * Queries stateInfoByUdidUnauth, signing with the device id instead of the user id, and
     * returns null on 500. checkDeviceMatch and checkOwnership both rely on that null to pick
     * their fallback verdict.
     */
    suspend fun getOwnershipState(context: ValvaNoSupervisionRequestContext): ValvaNoRemoteDeviceState? {
        val stage = "ownership_state"
        validateContext(context, stage)
        val params = buildRequestParams(context, BindEmailListener.UDID)
        val url = context.mdmBaseUrl.trimEnd('/') + "/device/stateInfoByUdidUnauth"
        val response: Response<DeviceStateData> = try {
            val request = RxHttp.get(url)
            params.forEach { (key, value) -> request.add(key, value) }
            request.toAwait<Response<DeviceStateData>>().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ValvaNoSupervisionException) {
            throw e
        } catch (e: HttpStatusCodeException) {
            throw ValvaNoSupervisionException(stage, "http_${e.statusCode}")
        } catch (e: com.google.gson.JsonParseException) {
            throw ValvaNoSupervisionException(stage, "invalid_response")
        } catch (e: ApiException2) {
            if (!isServerError(e.code)) throw ValvaNoSupervisionException(stage, "business")
            errorResponse(e.code, e.message)
        } catch (e: ServerException) {
            if (!isServerError(e.code)) throw ValvaNoSupervisionException(stage, "business")
            errorResponse(e.code, e.message)
        } catch (e: IOException) {
            throw ValvaNoSupervisionException(stage, "network")
        }
        if (response.code != 200 && !isServerError(response.code)) {
            throw ValvaNoSupervisionException(stage, "business")
        }
        // The same 200-or-500 rule as the other state reads: by this point the code is one of the
        // two.
        return if (response.code == 200) parseDeviceState(response, stage) else null
    }

    /** One record of a restore payload: its path in the backup and its content. */
    data class RestoreRecord(val path: String?, val content: String?)

    /**
     * The server's restore payload for the connected iPhone ([ValvaNoRestorePayloadRequest]; supervised when
     * [enableSupervision]), written into [backupRoot] one file a record, for [ValvaNoRestoreExecutor] to restore.
     * The path is the server stand-in's own: the first commit names none.
     */
    suspend fun getRestorePayload(
        context: ValvaNoSupervisionRequestContext,
        device: ValvaNoDeviceSummary,
        packageName: String,
        enableSupervision: Boolean,
        backupRoot: File,
    ): ValvaNoRestorePayloadResult {
        /**
         * Errors raised in this method carry the stage "restore_payload".
         */
        val stage = "restore_payload"
        validateContext(context, stage)
        /**
         * The request object reuses the map's model, timestamp and sign, so the object and the
         * form fields agree on the signed values.
         */
        val params = buildRequestParams(context, BindEmailListener.DEVICE_USER_ID)
        val request = ValvaNoRestorePayloadRequest(
            deviceName = device.name, serialNumber = device.serialNumber.orEmpty(), uniqueDeviceId = context.deviceId,
            buildVersion = device.buildVersion.orEmpty(), productType = params.getValue("model"),
            productVersion = device.productVersion.orEmpty(), deviceUserId = context.deviceUserId, packageName = packageName,
            timestamp = params.getValue("timestamp"), signature = params.getValue("sign"), mdmBaseUrl = context.mdmBaseUrl,
            enableSupervision = enableSupervision,
        )
        val response = try {
            // The form carries the signed base parameters plus the device details;
            // enableSupervision is sent as "true" or "false".
            val call = RxHttp.postForm(request.mdmBaseUrl.trimEnd('/') + "/device/restorePayloadUnauth")
            params.forEach { (key, value) -> call.add(key, value) }
            call.add("udid", request.uniqueDeviceId).add("deviceName", request.deviceName).add("serialNumber", request.serialNumber)
                .add("buildVersion", request.buildVersion).add("productVersion", request.productVersion)
                .add("packageName", request.packageName).add("enableSupervision", request.enableSupervision.toString())
            call.toAwait<Response<List<RestoreRecord>>>().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw ValvaNoSupervisionException(stage, "network")
        }
        val records = response.data
        /**
         * A missing or empty record list is a failure, so the backup directory is never cleared
         * for an empty answer.
         */
        if (response.code != 200 || records.isNullOrEmpty()) {
            throw ValvaNoSupervisionException(stage, "business")
        }
        /**
         * The old backup tree is removed first, so the directory holds only this payload's
         * records.
         */
        backupRoot.deleteRecursively()
        for (record in records) {
            // Each record's path is resolved under backupRoot; a null path throws
            // "invalid_response".
            val file = File(backupRoot, record.path ?: throw ValvaNoSupervisionException(stage, "invalid_response"))
            // Creates missing intermediate directories so nested paths can be written.
            file.parentFile?.mkdirs()
            // A null content is written as an empty file, so the record still exists on disk.
            file.writeText(record.content.orEmpty())
        }
        /**
         * The counts are total records and records with content, for example three records with
         * one null content give (3, 2).
         */
        return ValvaNoRestorePayloadResult(records.size, records.count { !it.content.isNullOrEmpty() })
    }

    /**
     * Mirrors disableSupervision against removeProfileUnauth: the same signing, the same error
     * mapping, and any non-200 answer becomes "business".
     */
    suspend fun removeProfile(context: ValvaNoSupervisionRequestContext) {
        val stage = "remove_profile"
        validateContext(context, stage)
        val params = buildRequestParams(context, BindEmailListener.DEVICE_USER_ID)
        val url = context.mdmBaseUrl.trimEnd('/') + "/device/removeProfileUnauth"
        val response = try {
            val request = RxHttp.postForm(url)
            params.forEach { (key, value) -> request.add(key, value) }
            request.toAwait<Response<Any>>().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ValvaNoSupervisionException) {
            throw e
        } catch (e: HttpStatusCodeException) {
            throw ValvaNoSupervisionException(stage, "http_${e.statusCode}")
        } catch (e: com.google.gson.JsonParseException) {
            throw ValvaNoSupervisionException(stage, "invalid_response")
        } catch (e: ApiException2) {
            throw ValvaNoSupervisionException(stage, "business")
        } catch (e: ServerException) {
            throw ValvaNoSupervisionException(stage, "business")
        } catch (e: IOException) {
            throw ValvaNoSupervisionException(stage, "network")
        }
        // A transport success with an error body still throws, so a normal return means the server
        // accepted the removal.
        if (response.code != 200) {
            throw ValvaNoSupervisionException(stage, "business")
        }
    }
}
