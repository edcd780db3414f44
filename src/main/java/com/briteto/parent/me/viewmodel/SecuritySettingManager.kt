/*
 * Guards sensitive actions in the parent app behind a verification step the user has chosen: an
 * advanced password page, the system lock-screen credential, biometrics, or a prompt that accepts
 * either of the last two. checkWhen reads the login state and the user's app config, picks one
 * method in a fixed priority, and forwards its outcome to the caller's OnCheckListener. App-start
 * checks go through checkAppStartWhenNeeded, which asks a shared AppStartSecurityGate whether a
 * check may begin and passes on only the results the gate accepts. appStop posts a delayed
 * runnable on the main handler that locks the gate after 5 seconds, and appStart removes that
 * runnable, so returning within the window keeps the earlier unlock.
 */
package com.briteto.parent.me.viewmodel

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.briteto.parent.AppApplication
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import app.control.LoginMgr
import errors.describe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogScopes
import password.PasswordCallback
import password.SecurityPasswordPage
import resources.getString
import utils.StatusBarUtils

class SecuritySettingManager {

    companion object {
        /**
         * Renames the generated getter to instanceValue for Java callers, so it does not clash on
         * the JVM with the explicit getInstance() function below, which has the same signature.
         */
        @get:JvmName("instanceValue")
        val instance: SecuritySettingManager = SecurityManagerHolder.holder

        fun getInstance(): SecuritySettingManager = instance

        /** The delayed runnable posted by appStop calls this. */
        fun runResetWhenAppStop(manager: SecuritySettingManager) = manager.resetWhenAppStop()

        /**
         * Tag shared by the coroutine logger below and by the StatusBarUtils.log calls in
         * checkWhen.
         */
        private const val TAG = "SecurityManager"

        /**
         * Type keys for checkWhen. AppStart enables the not-logged-in and noCheckOpenParent
         * shortcuts. Unbind, SuspendControl and HealthDevicePassword may route to the advanced
         * password. CloseSetting has no branch of its own, so it goes straight to the
         * privacy-setting steps.
         */
        const val AppStart = "AppStart"
        const val Unbind = "Unbind"
        const val SuspendControl = "SuspendControl"
        const val HealthDevicePassword = "HealthDevicePassword"
        const val CloseSetting = "CloseSetting"

        // 在 IO 协程中记录 INFO 日志
        private fun log(msg: String) {
            // Fire-and-forget: the caller does not wait for the write. Separate calls launch
            // separate coroutines on the multi-threaded IO dispatcher, so log lines can land out
            // of call order.
            LogScopes.of(TAG, msg).launch(Dispatchers.IO) {
                LogScopes.write("INFO", TAG, msg)
            }
        }
    }

    /**
     * Kotlin initialises an object on first access, so the single manager is built lazily. The
     * companion's instance field reads it once when the companion initialises.
     */
    object SecurityManagerHolder {
        val holder = SecuritySettingManager()
    }

    /**
     * Outcome sink for every check method. The "not configured" paths call it synchronously inside
     * the check call. The prompt paths call it later, from the prompt callback on the main
     * executor.
     */
    interface OnCheckListener {
        fun checkSuccess()
        fun checkFail(message: String)
    }

    /**
     * Kept as one Runnable instance because removeCallbacks matches by identity. A fresh lambda
     * per call would never cancel the one appStop already posted.
     */
    private val resetWhenAppStopRunnable = Runnable { resetWhenAppStop() }
    /**
     * Holds the app-start unlock state read by getAppStartCheckSuccess and changed by the start,
     * cancel and lock calls below.
     */
    private val appStartSecurityGate = AppStartSecurityGate()

    fun appStart() {
        val mainHandler = AppApplication.mainHandler
        // Cancels a pending reset. If the app returns within the 5-second window, the gate is
        // never locked and no new start check is needed.
        mainHandler.removeCallbacks(resetWhenAppStopRunnable)
    }

    // 退到后台 5 秒后需重新进行启动校验
    fun appStop() {
        val mainHandler = AppApplication.mainHandler
        // Removing first keeps at most one reset pending, so repeated stops restart the 5000 ms
        // countdown instead of stacking resets.
        mainHandler.removeCallbacks(resetWhenAppStopRunnable)
        mainHandler.postDelayed(resetWhenAppStopRunnable, 5 * 1000L)
    }

    fun checkAppStartWhenNeeded(activity: AppCompatActivity, onCheckListener: OnCheckListener) {
        // When the gate refuses to begin, the method returns without calling the listener at all,
        // so the caller gets no callback for this attempt.
        if (!appStartSecurityGate.tryBegin(activity)) {
            return
        }
        log("checkAppStartWhenNeeded begin activity = $activity")
        // The result is wrapped so it first passes through the gate with the same activity, and
        // reaches the caller only if the gate accepts it.
        checkWhen(AppStart, activity, object : OnCheckListener {
            override fun checkFail(message: String) {
                // A false return from complete means the gate no longer accepts a result for this
                // activity. The outcome is then only logged as stale and the caller hears nothing.
                if (appStartSecurityGate.complete(activity, false)) {
                    log("checkAppStartWhenNeeded fail activity = $activity")
                    onCheckListener.checkFail(message)
                } else {
                    log("checkAppStartWhenNeeded ignore stale failure activity = $activity")
                }
            }

            override fun checkSuccess() {
                if (appStartSecurityGate.complete(activity, true)) {
                    log("checkAppStartWhenNeeded success activity = $activity")
                    onCheckListener.checkSuccess()
                } else {
                    log("checkAppStartWhenNeeded ignore stale success activity = $activity")
                }
            }
        })
    }

    /**
     * showFailInfo chooses how an unusable sensor is treated. When true, each canAuthenticate
     * error code maps to its own checkFail message. When false, the same codes pass with
     * checkSuccess. For example, with no fingerprint enrolled and showFailInfo false, the caller
     * succeeds without any prompt.
     */
    fun checkBiometric(
        showFailInfo: Boolean,
        activity: AppCompatActivity,
        onCheckListener: OnCheckListener
    ) {
        try {
            val biometricManager = BiometricManager.from(activity)
            when (biometricManager.canAuthenticate(BIOMETRIC_STRONG or BIOMETRIC_WEAK)) {
                // 生物识别的错误码
                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_pwd_current))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_biometrics_unknow))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_biometrics_hardware))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_biometrics_error))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_no_biometrics))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_biometrics))
                    else onCheckListener.checkSuccess()
                }
                else -> {
                    // The else branch covers BIOMETRIC_SUCCESS and any unlisted code, and shows
                    // the real prompt.
                    var myBioCallBack = object : BiometricPrompt.AuthenticationCallback() {
                        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                            log("生物识别 onAuthenticationError errorCode =" + errorCode + "," + "errString= " + errString)
                            onCheckListener.checkFail("${getString(R.string.biometrics)}${getString(R.string.verification_fail)}:$errorCode$errString")
                        }

                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                            onCheckListener.checkSuccess()
                        }

                        // A single rejected attempt leaves the prompt open for a retry, so it is
                        // only logged and the listener is not called. Cancelling through the
                        // negative button arrives in onAuthenticationError as a failure.
                        override fun onAuthenticationFailed() {
                            log("生物识别 onAuthenticationFailed")
                        }
                    }
                    // The main executor delivers the callbacks on the UI thread, so listeners can
                    // touch views directly.
                    val myUserExecutor = ContextCompat.getMainExecutor(activity)
                    val biometricPrompt = BiometricPrompt(activity, myUserExecutor, myBioCallBack)
                    // A negative button text is required here because device credential is not
                    // allowed. Without it the builder throws, and the catch below turns that into
                    // checkFail.
                    val promptInfo: BiometricPrompt.PromptInfo =
                        BiometricPrompt.PromptInfo.Builder()
                            .setTitle(getString(R.string.verify_identity_biometrics))
                            .setNegativeButtonText(getString(R.string.word_cancel))
                            .setAllowedAuthenticators(BIOMETRIC_STRONG or BIOMETRIC_WEAK)
                            .build()

                    biometricPrompt.authenticate(promptInfo)
                }
            }
        } catch (throwable: Throwable) {
            // Any exception, including one from canAuthenticate or the builder, becomes a failure
            // regardless of showFailInfo.
            onCheckListener.checkFail("${getString(R.string.biometrics)}${getString(R.string.word_failed)}:${throwable.describe()}")
        }
    }

    /**
     * 系统锁屏密码或生物识别
     */
    fun checkBiometricOrDeviceCredential(
        showFailInfo: Boolean = false,
        activity: AppCompatActivity,
        onCheckListener: OnCheckListener
    ) {
        try {
            val biometricManager = BiometricManager.from(activity)
            // The two kinds are queried separately, and the prompt is shown if either one reports
            // BIOMETRIC_SUCCESS. Only when both fail does showFailInfo decide between failure and
            // a silent pass.
            val canBiometric = if (biometricManager.canAuthenticate(BIOMETRIC_STRONG or BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) true else false
            val canCredential = if (biometricManager.canAuthenticate(DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS) true else false
            if (!canBiometric && !canCredential) {
                if (showFailInfo) {
                    onCheckListener.checkFail(getString(R.string.no_available_verification_methods))
                } else {
                    onCheckListener.checkSuccess()
                }
                return
            }
            var myBioCallBack = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    log("验证 onAuthenticationError errorCode =" + errorCode + "," + "errString= " + errString)
                    onCheckListener.checkFail("${getString(R.string.verification_fail)}:$errorCode$errString")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    onCheckListener.checkSuccess()
                }

                override fun onAuthenticationFailed() {
                    log("验证 onAuthenticationFailed")
                }
            }
            val myUserExecutor = ContextCompat.getMainExecutor(activity)
            val biometricPrompt = BiometricPrompt(activity, myUserExecutor, myBioCallBack)
            // No negative button is set because DEVICE_CREDENTIAL is allowed: the system supplies
            // the fallback, and a negative text would make the builder throw.
            val promptInfo: BiometricPrompt.PromptInfo =
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.verify_identity_pwd_or_biometrics))
                    .setSubtitle(getString(R.string.verify_identity_pwd_tip))
                    .setAllowedAuthenticators(DEVICE_CREDENTIAL or BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.BIOMETRIC_WEAK)
                    .build()
            biometricPrompt.authenticate(promptInfo)
        } catch (e: Throwable) {
            onCheckListener.checkFail("${getString(R.string.word_failed)}:${e.describe()}")
        }
    }

    /**
     * 系统锁屏密码
     */
    fun checkDeviceCredential(
        showFailInfo: Boolean,
        activity: AppCompatActivity,
        onCheckListener: OnCheckListener
    ) {
        try {
            val biometricManager = BiometricManager.from(activity)
            // Same mapping as checkBiometric, but the query covers only DEVICE_CREDENTIAL and the
            // messages use the lock-screen variants.
            when (biometricManager.canAuthenticate(DEVICE_CREDENTIAL)) {
                // 生物识别的错误码
                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_pwd_current))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_pwd_unknow))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_pwd_hardware))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_pwd_error))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_no_screen_pwd))
                    else onCheckListener.checkSuccess()
                }
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    if (showFailInfo) onCheckListener.checkFail(getString(R.string.me_nosupport_pwd))
                    else onCheckListener.checkSuccess()
                }
                else -> {
                    var myBioCallBack = object : BiometricPrompt.AuthenticationCallback() {
                        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                            log("锁屏密码 onAuthenticationError errorCode =" + errorCode + "," + "errString= " + errString)
                            onCheckListener.checkFail("${getString(R.string.lock_screen_password)} ${getString(R.string.verification_fail)}:$errorCode$errString")
                        }

                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                            onCheckListener.checkSuccess()
                        }

                        override fun onAuthenticationFailed() {
                            log("锁屏密码 onAuthenticationFailed")
                        }
                    }
                    val myUserExecutor = ContextCompat.getMainExecutor(activity)
                    val biometricPrompt = BiometricPrompt(activity, myUserExecutor, myBioCallBack)
                    // Device credential alone is allowed, so no negative button is set.
                    // setConfirmationRequired(false) asks the system to skip the extra confirm tap
                    // after passive authentication.
                    val promptInfo: BiometricPrompt.PromptInfo =
                        BiometricPrompt.PromptInfo.Builder()
                            .setTitle(getString(R.string.verify_identity_pwd))
                            .setSubtitle(getString(R.string.verify_identity_pwd_tip))
                            .setAllowedAuthenticators(DEVICE_CREDENTIAL)
                            .setConfirmationRequired(false)
                            .build()
                    biometricPrompt.authenticate(promptInfo)
                }
            }
        } catch (e: Throwable) {
            onCheckListener.checkFail(
                "${getString(R.string.lock_screen_password)}" +
                        getString(R.string.word_failed) + ":${e.describe()}"
            )
        }
    }

    /**
     * 高级密码校验，未设置高级密码时按 showFailInfo 回调失败或成功
     */
    fun checkSecurityPwd(
        showFailInfo: Boolean = false,
        activity: Activity,
        onCheckListener: OnCheckListener
    ) {
        // A null userInfoModel counts as "no advanced password" and takes the else branch.
        val userInfoModel = LoginMgr.getInstance().userInfoModel
        if (userInfoModel?.isSetSeniorPassword == true)
            // The page runs in "CheckPwd" mode. A failure arrives as a status code plus text and
            // is reformatted, for example statusCode 3 with "wrong" becomes "(3)wrong".
            SecurityPasswordPage
                .open(
                    activity,
                    "CheckPwd",
                    object : PasswordCallback {
                        override fun onFail(statusCode: Int, errMsg: String) {
                            onCheckListener.checkFail("($statusCode)$errMsg")
                        }

                        override fun onSuccess() {
                            onCheckListener.checkSuccess()
                        }
                    })
        else {
            // Uses the same "(code)text" format, with -1 marking that no advanced password is set.
            if (showFailInfo) onCheckListener.checkFail("(-1)${getString(R.string.verification_fail_needsetpwd)}")
            else onCheckListener.checkSuccess()
        }
    }

    /**
     * 按类型及用户配置选择校验方式：高级密码 → 系统锁屏密码或生物识别 → 生物识别 → 系统锁屏密码，均未开启时直接通过
     */
    fun checkWhen(type: String, activity: AppCompatActivity, onCheckListener: OnCheckListener) {
        // These three values feed only the log line. Every decision below reads LoginMgr and
        // AppSettingMgr again.
        val isLoginUser = LoginMgr.getInstance().loginUserModel?.isLoginUser()
        val isSetSeniorPassword = LoginMgr.getInstance().userInfoModel?.isSetSeniorPassword
        val appStartCheckSuccess = getAppStartCheckSuccess()
        // The whole config model is serialised to JSON on every call, just for this log.
        val userAppConfigJson = JsonUtils.toJson(
                AppSettingMgr.getInstance().userAppConfigModel
        )
        StatusBarUtils.log(
            TAG,
            "checkWhen 校验 type = $type activity = $activity ,isLoginUser = ${isLoginUser},IsSetSeniorPassword = ${isSetSeniorPassword},appStartCheckSuccess = ${appStartCheckSuccess},userAppConfigModel = ${userAppConfigJson}"
        )
        // 应用启动时未登录则直接通过
        if (type == AppStart && LoginMgr.getInstance().loginUserModel?.isLoginUser() != true) {
            StatusBarUtils.log(TAG, "checkWhen AppStart no login")
            onCheckListener.checkSuccess()
            return
        }
        // The noCheckOpenParent config flag also lets an app start pass without a prompt.
        if (type == AppStart && AppSettingMgr.getInstance().userAppConfigModel?.noCheckOpenParent == true) {
            StatusBarUtils.log(TAG, "checkWhen AppStart no login")
            onCheckListener.checkSuccess()
            return
        }
        // 1. 是否设置了高级密码  且设置需要 防设备解绑 可操作 则 需要进行校验
        val userInfoModel = LoginMgr.getInstance().userInfoModel
        // The advanced password applies only when it is set, the config flag is on, and the type
        // is one of the three device actions. For example, Unbind with both conditions true opens
        // the password page, while AppStart with the same settings falls through to step 2.
        // Passing false is harmless because this branch already requires the password to be set.
        if (userInfoModel?.isSetSeniorPassword == true && AppSettingMgr.getInstance().userAppConfigModel?.unbindAndSuspendControlUseSecurityPwd == true&& (type == Unbind || type == SuspendControl || type == HealthDevicePassword)) {
            checkSecurityPwd(false, activity, object : OnCheckListener {
                override fun checkSuccess() {
                    log("checkWhen checkSecurityPwd checkSuccess")
                    onCheckListener.checkSuccess()
                }

                override fun checkFail(message: String) {
                    log("checkWhen checkSecurityPwd checkFail message =" + message)
                    onCheckListener.checkFail(message)
                }
            })
            return
        }
        // 2. 优先去进行系统锁屏密码或生物识别校验,若都不存在则不校验
        if (AppSettingMgr.getInstance().userAppConfigModel?.privacyDevicePwd == true && AppSettingMgr.getInstance().userAppConfigModel?.privacyFaceId == true) {
            checkBiometricOrDeviceCredential(true, activity, object : OnCheckListener {
                override fun checkSuccess() {
                    log("checkWhen checkBiometricOrDeviceCredential checkSuccess")
                    onCheckListener.checkSuccess()
                }

                override fun checkFail(message: String) {
                    log("checkWhen checkBiometricOrDeviceCredential checkFail message =" + message)
                    onCheckListener.checkFail(message)
                }
            })
            return // 当有全能解锁时展示生物指纹弹窗或密码弹框
        } else if (AppSettingMgr.getInstance().userAppConfigModel?.privacyFaceId == true) {
            checkBiometric(true, activity, object : OnCheckListener {
                override fun checkSuccess() {
                    log("checkWhen checkBiometric checkSuccess")
                    onCheckListener.checkSuccess()
                }

                override fun checkFail(message: String) {
                    log("checkWhen checkBiometric checkFail message =" + message)
                    onCheckListener.checkFail(message)
                }
            })
            return // 当有生物识别时就展示生物识别
        } else if (AppSettingMgr.getInstance().userAppConfigModel?.privacyDevicePwd == true) {
            checkDeviceCredential(true, activity, object : OnCheckListener {
                override fun checkSuccess() {
                    log("checkWhen checkDeviceCredential checkSuccess")
                    onCheckListener.checkSuccess()
                }

                override fun checkFail(message: String) {
                    log("checkWhen checkDeviceCredential checkFail message =" + message)
                    onCheckListener.checkFail(message)
                }
            })
            return
        }
        // Reached when no step applies, including a null config model, so an unconfigured user
        // always passes.
        onCheckListener.checkSuccess()
    }

    /**
     * Reflects the gate's unlock state, which resetWhenAppStop and requireAppStartCheck clear.
     */
    fun getAppStartCheckSuccess(): Boolean = appStartSecurityGate.isUnlocked
    /**
     * True if any of the three protections is set. Unlike checkWhen, it ignores the
     * unbindAndSuspendControlUseSecurityPwd flag and the action type.
     */
    fun haveSecuritySetting(): Boolean {
        val userInfoModel = LoginMgr.getInstance().userInfoModel
        if (userInfoModel?.isSetSeniorPassword == true) return true
        if (AppSettingMgr.getInstance().userAppConfigModel?.privacyDevicePwd == true) return true
        if (AppSettingMgr.getInstance().userAppConfigModel?.privacyFaceId == true) return true
        return false
    }

    fun onAppStartCheckHostDestroyed(activity: AppCompatActivity) {
        // Lets the gate drop a check owned by a destroyed activity. A log is written only when the
        // gate reports that it reset something.
        if (appStartSecurityGate.cancel(activity)) {
            log("onAppStartCheckHostDestroyed reset activity = $activity")
        }
    }

    fun requireAppStartCheck() {
        // Forces the next checkAppStartWhenNeeded to verify again, without waiting for the
        // 5-second background timer.
        appStartSecurityGate.lock()
        log("requireAppStartCheck")
    }

    fun resetWhenAppStop() {
        // This is what the delayed runnable from appStop runs. It locks the gate the same way
        // requireAppStartCheck does.
        appStartSecurityGate.lock()
        log("resetWhenAppStop appStartCheckSuccess = false")
    }
}
