package com.briteto.parent.valvano.manager

import com.briteto.parent.valvano.model.ValvaNoBindCodeVerificationResult
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that checks a bind code with the servers ([verifyBindCode]) for the device of
 * [model] and [sv]; [updateFun] is true when supervision is being turned on. The continuation
 * argument of the call shape is not used.
 */
class BindCodeVerifier(
    private val bindCode: String,
    private val model: String,
    private val sv: String,
    private val updateFun: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> ValvaNoBindCodeVerificationResult {
    override suspend fun invoke(scope: CoroutineScope): ValvaNoBindCodeVerificationResult =
        verifyBindCode(bindCode, model, sv, updateFun)
}
