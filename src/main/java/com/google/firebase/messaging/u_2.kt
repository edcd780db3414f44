/*
 * Four untyped slots change meaning with the constructor used. The no-argument form, shared
 * through a synchronized singleton, caches in d and c whether the app holds the network-state and
 * wake-lock permissions. The bridge form stores a tenant id, a web callback, a user and a values
 * string, sends command results back to the page and logs them. As a task continuation it retries
 * a failed reCAPTCHA call with a fresh token. Each method casts the slots to the types it expects,
 * so calling it on an instance built for another purpose can throw.
 */
package com.google.firebase.messaging

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import authflow.TokenContinuation
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.login.model.BindUserModel
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.drabelia.mkbase.utils.JsonUtils
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel
import events.CommandLog
import format.MessageFormatter
import app.activity.actions.BackgroundJob
import logging.LogFormatter
import recaptcha.RecaptchaTokenProvider
import text.StringBuilders as BuilderUtils
import kotlin.Pair as NamedValue
import java.util.ArrayDeque

/**
 * The bridge constructor puts tenantId in b, callback in c, user in d and values in e; the
 * no-argument constructor leaves b, c and d null and puts an ArrayDeque in e.
 */
class u_2(
    @JvmField
    var b: Any?,
    @JvmField
    var c: Any?,
    @JvmField
    var d: Any?,
    @JvmField
    val e: Any?
) : Continuation<Any?, Any?>, HubListener {

    constructor() : this(null, null, null, ArrayDeque<Any?>())

    //网页回调接口
    constructor(callback: OnBridgeCallback?, tenantId: String?, user: BindUserModel?, values: String?) :
            this(tenantId, callback, user, values)

    /**
     * The ACCESS_NETWORK_STATE result is cached in d on the first call, so later calls skip the
     * permission check; the debug message (level 3 is Log.DEBUG) still appears on every call while
     * the permission is missing.
     */
    fun b(context: Context): Boolean {
        if ((d as Boolean?) == null) {
            d =
                context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") ==
                        PackageManager.PERMISSION_GRANTED
        }
        if (!(d as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return d as Boolean
    }

    /**
     * Same caching as b(context), but for WAKE_LOCK, stored in c.
     */
    fun c(context: Context): Boolean {
        if ((c as Boolean?) == null) {
            c =
                context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") ==
                        PackageManager.PERMISSION_GRANTED
        }
        if (!(c as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return c as Boolean
    }

    /**
     * Reports the command as successful: the page gets code 200 with the data, and the log line
     * and command record are written as a success.
     */
    override fun onError(data: String) {
        val values = e as String?
        val tenantId = b as String?
        val user = d as BindUserModel?
        val callback = c as OnBridgeCallback?

        if (callback != null) {
            // The callback is optional, and logging and recording still happen without it; a null
            // user puts null name parts into the text.
            callback.onCallBack(
                JsonUtils.toJson(
                    hashMapOf(
                        NamedValue("code", 200),
                        NamedValue("message", "指令发送成功"),
                        NamedValue("data", data)
                    )
                )
            )
        }

        val s: String = BuilderUtils.of(tenantId, " success 更新", user?.name, ",", user?.userName)
            .append("的策略, 成功, ").append(values).toString()

        // The log entry is written by a background coroutine, so the caller does not wait for it.
        CoroutineLauncher.launch(
            LogFormatter.scopeFor("MKWebMgr", "tag", s, "msg"),
            LogLevel.background,
            BackgroundJob("INFO", "MKWebMgr", s, null, 8),
            2
        )

        CommandLog.record(
            tenantId,
            MessageFormatter.concat("更新", user?.name, ",", user?.userName, "的策略，成功"),
            values
        )
    }

    /**
     * Failure path: the page gets the given code and message, the text is logged at error level at
     * once and again through a background job, and the command record includes code and message.
     */
    override fun onResponse2(code: Int, message: String) {
        val values = e as String?
        val tenantId = b as String?
        val user = d as BindUserModel?
        val callback = c as OnBridgeCallback?

        if (callback != null) {
            callback.onCallBack(
                JsonUtils.toJson(
                    hashMapOf(
                        NamedValue("code", code),
                        NamedValue("message", message)
                    )
                )
            )
        }

        val s: String = BuilderUtils.of(tenantId, " fail 更新", user?.name, ",", user?.userName)
            .append("的策略, 失败，").append(code).append(",").append(message).append(", ").append(values)
            .toString()
        Log.e("MKWebMgr", s)
        CoroutineLauncher.launch(
            LogFormatter.scopeFor("MKWebMgr", "tag", s, "msg"),
            LogLevel.background,
            BackgroundJob("ERROR", "MKWebMgr", s, null, 8),
            2
        )

        CommandLog.record(
            tenantId,
            BuilderUtils.of("更新", user?.name, ",", user?.userName, "的策略，失败，")
                .append(code).append(",").append(message).toString(),
            values
        )
    }

    /**
     * Retries only when the task failed and zzaei.zzc accepts its exception; checkNotNull throws
     * if a failed task has no exception.
     */
    override fun then(task: Task<Any?>): Any? {
        var result: Task<*> = task
        val tenantId = b as String?
        if (!result.isSuccessful && zzaei.zzc(Preconditions.checkNotNull(result.exception))) {
            if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                Log.i(
                    "RecaptchaCallWrapper",
                    "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + tenantId
                )
            }
            // The new task asks for a token for the same tenant with the refresh flag true and is
            // chained through e; in every other case the original task is returned.
            result = (c as RecaptchaTokenProvider).getToken(tenantId, true, d as RecaptchaAction)
                .continueWithTask(e as TokenContinuation)
        }
        return result
    }

    companion object {
        @JvmField
        var f: u_2? = null

        @JvmStatic
        fun a(): u_2 = synchronized(u_2::class.java) {
            f ?: u_2().also { f = it }
        }
    }
}
