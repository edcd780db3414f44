/*
 * Asks the server for a six-digit bind code for a device user and returns a
 * ValvaNoGeneratedBindCodeResult holding either the code or a fail reason. The user id and login
 * token are checked first, so no request is sent without them. The POST is awaited while
 * suspended. Server and request failures become results instead of being thrown, except
 * cancellation.
 */
package com.briteto.parent.valvano.manager

import app.control.LoginMgr

import com.briteto.parent.valvano.model.normalizedIosModel
import com.drabelia.mkbase.http.Response

import app.push.util.PushHelper

import java.util.concurrent.CancellationException

import network.ApiException
import app.exceptions.ServerException

import rxhttp.toAwait

suspend fun generateBindCode(
    deviceUserId: String,
    udid: String,
    model: String,
    packageName: String,
): ValvaNoGeneratedBindCodeResult {
    val deviceUserIdValue = deviceUserId.trim()
    if (deviceUserIdValue.isEmpty()) {
        return ValvaNoGeneratedBindCodeResult(failReason = "empty_device_user_id")
    }
    val token = LoginMgr.instance.getLoginUserModel()?.token.orEmpty().trim()
    if (token.isEmpty()) {
        return ValvaNoGeneratedBindCodeResult(failReason = "empty_login_token")
    }

    return runCatching {
        val response: Response<GenerateBindCodeData> = rxhttp.wrapper.param.RxHttp.postJson(config.ApiConfig.baseUrl() + "/api/systems/generate-bind-code")
            .addHeader("Accept-Language", PushHelper.getLanguage2())
            .addHeader("token", token)
            .add("DeviceUserId", deviceUserIdValue)
            .add("Udid", udid.trim())
            .add("Model", normalizedIosModel(model))
            .add("PackageName", packageName)
            .toAwait<Response<GenerateBindCodeData>>()
            .await()
        // A non-200 response uses the server message as the fail reason, or null when that message
        // is blank.
        if (response.code != 200) {
            return@runCatching ValvaNoGeneratedBindCodeResult(failReason = response.message.takeUnless { it.isBlank() })
        }

        // Non-digit characters are stripped before the length check, so "12-34 56" becomes
        // "123456" and passes, while "12345" fails.
        val normalized = response.data?.BindCode.orEmpty().filter(Char::isDigit)
        if (normalized.length != 6) {
            return@runCatching ValvaNoGeneratedBindCodeResult(failReason = "invalid_bind_code")
        }
        ValvaNoGeneratedBindCodeResult(bindCode = normalized)
    }.getOrElse { throwable ->
        if (throwable is CancellationException) throw throwable
        // Cancellation is rethrown first so it still reaches the coroutine. Only ApiException and
        // ServerException keep their message. Any other error gives a result with no code and no
        // reason.
        when (throwable) {
            is ApiException, is ServerException -> ValvaNoGeneratedBindCodeResult(
                failReason = throwable.message?.takeIf { !it.isBlank() },
            )
            else -> ValvaNoGeneratedBindCodeResult()
        }
    }
}
