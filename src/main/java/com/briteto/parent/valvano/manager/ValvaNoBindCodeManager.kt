package com.briteto.parent.valvano.manager

/** Bind codes for iOS devices connected over USB. */
object ValvaNoBindCodeManager {
    /**
     * Asks the server for a bind code for [deviceUserId] on the device [udid] ([model] is its
     * model name). The request is signed with the signed-in parent's token, so [loginToken] only
     * has to be present.
     */
    @JvmStatic
    suspend fun generateBindCode(
        udid: String,
        loginToken: String,
        deviceUserId: String,
        model: String,
    ): ValvaNoGeneratedBindCodeResult {
        if (loginToken.isBlank()) return ValvaNoGeneratedBindCodeResult(failReason = "empty_login_token")
        return com.briteto.parent.valvano.manager.generateBindCode(deviceUserId, udid, model, "")
    }
}
