package com.briteto.parent.valvano.manager

import app.bootstrap.AppUrls
import app.bootstrap.ValvaNoBindCodeServerTarget
import app.push.util.PushHelper
import com.briteto.parent.valvano.model.ValvaNoBindCodeVerificationResult
import com.briteto.parent.valvano.model.normalizedIosModel
import java.util.concurrent.CancellationException

internal suspend fun verifyBindCode(
    rawBindCode: String,
    model: String,
    sv: String,
    updateFun: Boolean
): ValvaNoBindCodeVerificationResult {
    // Non-digits are dropped and only the first six digits are kept, so "12-34 56 78" becomes
    // "123456". Fewer than six digits is rejected before any network call.
    val bindCode = rawBindCode
        .filter { it.isDigit() }
        .take(6)
    if (bindCode.length != 6) {
        return ValvaNoBindCodeVerificationResult(message = "invalid_code")
    }
    val normalizedModel = normalizedIosModel(model)
    var lastMessage: String? = null
    val publicUrls = AppUrls.fallbackUrls
    val primaryUrls = if (AppUrls.isAlternateMode) {
        AppUrls.alternateUrls
    } else {
        AppUrls.defaultUrls
    }
    // A switchApiUrl of 1 selects the test API roots, while the MDM root stays the production one
    // in both branches. The primary target is always tried before the public fallback.
    val servers = if (AppUrls.switchApiUrl == 1) {
        listOf(
            ValvaNoBindCodeServerTarget(
                apiBaseUrl = primaryUrls.apiTest,
                mdmBaseUrl = primaryUrls.mdmProd
            ),
            ValvaNoBindCodeServerTarget(
                apiBaseUrl = publicUrls.apiTest,
                mdmBaseUrl = publicUrls.mdmProd
            )
        )
    } else {
        listOf(
            ValvaNoBindCodeServerTarget(
                apiBaseUrl = primaryUrls.apiProd,
                mdmBaseUrl = primaryUrls.mdmProd
            ),
            ValvaNoBindCodeServerTarget(
                apiBaseUrl = publicUrls.apiProd,
                mdmBaseUrl = publicUrls.mdmProd
            )
        )
    }
    servers.forEach { server ->
        val timestamp = System.currentTimeMillis().toString()
        val signature = PushHelper.buildSignature(normalizedModel, sv, bindCode, timestamp)
        val result = try {
            ValvaNoSupervisionService.verifyBindCode(server, bindCode, normalizedModel, sv, timestamp, signature, updateFun)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ValvaNoBindCodeVerificationResult(message = null)
        }
        if (result.success) {
            return result
        }
        // Only a non-blank message replaces lastMessage, so the final result carries the latest
        // explanation a server gave, or null if none gave one.
        result.message?.takeIf { it.isNotBlank() }?.let { lastMessage = it }
    }
    return ValvaNoBindCodeVerificationResult(message = lastMessage)
}
