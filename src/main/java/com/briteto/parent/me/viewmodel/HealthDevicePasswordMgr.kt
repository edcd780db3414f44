/*
 * Fetches or creates a health device password record from the server and keeps the timestamp used
 * for a manual-query cooldown. All three request methods follow the same path. They read the
 * logged-in user id, reject a blank one, log asynchronously, and call the same endpoint with the
 * token and package name. They then pass the reply through extractRecord. One shared instance is
 * reached through the companion object, so the cooldown timestamp is shared by every caller.
 */
package com.briteto.parent.me.viewmodel

import android.util.Log
import com.briteto.parent.login.model.LoginUserModel
import com.briteto.parent.me.model.HealthDevicePasswordRecord
import com.drabelia.mkbase.http.Response
import com.yiqicheng.parental.R
import config.HttpConfig
import app.control.LoginMgr
import errors.ExceptionUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogFormatter as SystemLogMgr
import request.RequestHelper
import resources.ResourceUtils
import rxhttp.RxHttp
import rxhttp.toAwait

/**
 * 健康设备密码管理类。
 *
 * 负责生成和查询密码，并统一管理手动查询冷却时间。
 */
class HealthDevicePasswordMgr {
    /**
     * Zero means markManualQueryTime has not been called yet, and getManualQueryRemainSeconds then
     * reports no wait.
     */
    private var manualQueryTimeMillis: Long = 0L

    /**
     * 请求生成新密码
     */
    suspend fun createAndSave(): HealthDevicePasswordRecord? {
        val userId = getUserId()
        // This check runs before the try block, so a missing login throws the need-login message
        // directly instead of going through the generic failure handling.
        ensureIdentity(userId)
        val logMessage = "createAndSave userId=$userId"
        // The log write is launched on GlobalScope with the IO dispatcher, so it neither blocks
        // nor is cancelled with the caller.
        GlobalScope.launch(Dispatchers.IO) { SystemLogMgr.write("INFO", TAG, logMessage) }
        try {
            // Creation is a form POST; the two query methods use a GET on the same path, and only
            // queryAndSave adds a securityQuestion parameter.
            val response = RxHttp.postForm(HttpConfig.getBaseUrl() + "/api/systems/security-info")
                .addHeader("Accept-Language", HttpConfig.getLanguage())
                .addHeader("token", LoginMgr.instance.getLoginUserModel()?.token.orEmpty())
                .add("userId", userId)
                .add("packagename", RequestHelper.getPackageName())
                .toAwait<Response<HealthDevicePasswordRecord>>()
                .await()
            return extractRecord(response)
        } catch (exception: HealthDevicePasswordResponseException) {
            throw exception
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            val message = "createAndSave failed: ${ExceptionUtils.getStackTrace(throwable)}"
            Log.e(TAG, message)
            GlobalScope.launch(Dispatchers.IO) { SystemLogMgr.write("ERROR", TAG, message) }
            // The message falls back to the resource string when the throwable has no message, for
            // example a bare exception.
            throw Exception(getErrorMessage(throwable, ResourceUtils.getString(R.string.health_device_password_create_request_failed)))
        }
    }

    /**
     * 根据安全问题答案查询密码
     */
    suspend fun queryAndSave(securityQuestion: String): HealthDevicePasswordRecord? {
        val userId = getUserId()
        // Only surrounding whitespace is removed before sending; an empty answer is still sent.
        val answer = securityQuestion.trim().toString()
        ensureIdentity(userId)
        val logMessage = "queryAndSave userId=$userId"
        GlobalScope.launch(Dispatchers.IO) { SystemLogMgr.write("INFO", TAG, logMessage) }
        try {
            val response = RxHttp.get(HttpConfig.getBaseUrl() + "/api/systems/security-info")
                .addHeader("Accept-Language", HttpConfig.getLanguage())
                .addHeader("token", LoginMgr.instance.getLoginUserModel()?.token.orEmpty())
                .add("userId", userId)
                .add("packagename", RequestHelper.getPackageName())
                .add("securityQuestion", answer)
                .toAwait<Response<HealthDevicePasswordRecord>>()
                .await()
            return extractRecord(response)
        } catch (exception: HealthDevicePasswordResponseException) {
            throw exception
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            val message = "queryAndSave failed: ${ExceptionUtils.getStackTrace(throwable)}"
            Log.e(TAG, message)
            GlobalScope.launch(Dispatchers.IO) { SystemLogMgr.write("ERROR", TAG, message) }
            throw Exception(getErrorMessage(throwable, ResourceUtils.getString(R.string.health_device_password_query_request_failed)))
        }
    }

    /**
     * 查询当前有效密码，不需要安全问题答案。
     */
    suspend fun queryCurrentAndSave(): HealthDevicePasswordRecord? {
        val userId = getUserId()
        ensureIdentity(userId)
        val logMessage = "queryCurrentAndSave userId=$userId"
        GlobalScope.launch(Dispatchers.IO) { SystemLogMgr.write("INFO", TAG, logMessage) }
        try {
            val response = RxHttp.get(HttpConfig.getBaseUrl() + "/api/systems/security-info")
                .addHeader("Accept-Language", HttpConfig.getLanguage())
                .addHeader("token", LoginMgr.instance.getLoginUserModel()?.token.orEmpty())
                .add("userId", userId)
                .add("packagename", RequestHelper.getPackageName())
                .toAwait<Response<HealthDevicePasswordRecord>>()
                .await()
            return extractRecord(response)
        } catch (exception: HealthDevicePasswordResponseException) {
            throw exception
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            val message = "queryCurrentAndSave failed: ${ExceptionUtils.getStackTrace(throwable)}"
            Log.e(TAG, message)
            GlobalScope.launch(Dispatchers.IO) { SystemLogMgr.write("ERROR", TAG, message) }
            throw Exception(getErrorMessage(throwable, ResourceUtils.getString(R.string.health_device_password_query_request_failed)))
        }
    }

    /**
     * Returns the fallback for a null error or a null or empty message; a message of a single
     * space is returned unchanged.
     */
    fun getErrorMessage(error: Throwable?, fallback: String): String = error?.message?.takeIf { it.isNotEmpty() } ?: fallback

    /**
     * Returns an empty string when nobody is logged in, which ensureIdentity then rejects.
     */
    private fun getUserId(): String = LoginMgr.instance.getLoginUserModel()?.userId.orEmpty()

    private fun ensureIdentity(userId: String) {
        if (userId.trim().toString().isEmpty()) {
            throw Exception(ResourceUtils.getString(R.string.need_login))
        }
    }

    private fun extractRecord(response: Response<HealthDevicePasswordRecord>): HealthDevicePasswordRecord {
        val code = response.code
        // The resource text is used only when the message is null. An empty message makes the
        // thrown exception report the code as text, for example "500".
        val message = response.message ?: ResourceUtils.getString(R.string.health_device_password_request_failed)
        // Both 0 and 200 count as success; any other code throws with that code.
        if (code != 0 && code != 200) {
            throw HealthDevicePasswordResponseException(code, message)
        }
        // A success code with null Data or a record whose isValid is false still throws, with the
        // same code and message.
        return response.Data?.takeIf { it.isValid } ?: throw HealthDevicePasswordResponseException(code, message)
    }

    fun getManualQueryRemainSeconds(limitMillis: Long): Int {
        if (manualQueryTimeMillis <= 0L) {
            return 0
        }
        // For example, a 60000 ms limit marked 59500 ms ago leaves 500 ms, which ceil turns into 1
        // second rather than 0.
        val remainMillis = limitMillis - (System.currentTimeMillis() - manualQueryTimeMillis)
        if (remainMillis <= 0L) {
            return 0
        }
        return kotlin.math.ceil(remainMillis / 1000.0).toInt()
    }

    fun markManualQueryTime() {
        manualQueryTimeMillis = System.currentTimeMillis()
    }

    companion object {
        private const val TAG = "HealthDevicePasswordMgr"
        /**
         * Without the rename, the property getter and the JvmStatic getInstance would both compile
         * to getInstance() on the JVM.
         */
        @get:JvmName("instanceValue")
        val instance: HealthDevicePasswordMgr = Holder.holder

        @JvmStatic
        fun getInstance(): HealthDevicePasswordMgr = instance
    }

    /**
     * The holder instance is created when Holder is first accessed, and JVM class initialisation
     * creates it only once.
     */
    object Holder {
        val holder = HealthDevicePasswordMgr()
    }
}
