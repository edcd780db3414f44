/*
 * Collects static helpers that the rest of the app calls through one object. They cover device
 * identifier lookup cached in fdId and deviceId, signing of device fields with a key from Yqjclib,
 * settings reads, Compose glue, Firebase Messaging delivery reporting, status-string parsing and
 * the per-app locale record. Methods that run inside callback.run read a lateinit property, so
 * callback must be assigned before getHardwareId, either signature builder, getLanguage2 or
 * getThemeSetting is called. Delivery reporting flows from logMessageDelivery through
 * isFirebaseMessage and logScionEvent, then bigQueryExportEnabled and the transport send.
 * summarizeStatus builds on parseStatus, and readAppLocales and storeAppLocales share one file
 * name.
 */
package app.push.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.Xml
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.bootstrap.AppHolder
import bootstrap.HardwareUtils

import codec.Base64Codec

import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzahq
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.yqjc.common.Yqjclib

import config.Config

import app.support.AppUtils as CryptoMD5

import holder.ContentHolder

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.ExecutionException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import status.StatusReport

import widget.CachedView

object PushHelper {

    @JvmField
    var ready = false
    @JvmField
    var isMainProcess = false
    /**
     * Must be assigned before any method that wraps its work in callback.run, because reading it
     * earlier throws UninitializedPropertyAccessException. The run block only scopes the call; the
     * result comes from the code inside it.
     */
    lateinit var callback: AppHolder

    /**
     * 设备的id
     */
    @JvmField
    var deviceId: String? = null
    /**
     * Cache for getFdId. A failed lookup leaves it as an empty string, which TextUtils.isEmpty
     * treats like null, so the lookup is tried again on the next call.
     */
    @JvmField
    var fdId: String? = null
    @JvmField
    var mainConfig: Config? = null
    @JvmField
    var backupConfig: Config? = null

    private const val TAG = "mcssdk---"
    /**
     * Master switch: logDebug and logError print only when this flag and their own flag below are
     * both true.
     */
    @JvmField
    var logEnabled: Boolean = true
    @JvmField
    var debugLogEnabled: Boolean = true
    @JvmField
    var errorLogEnabled: Boolean = true

    /**
     * Tag and file name shared by readAppLocales and storeAppLocales, so both act on the same
     * record in the app's private files directory.
     */
    private const val LOCALES_TAG = "AppLocalesStorageHelper"
    private const val APP_LOCALES_FILE =
        "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"

    /**
     * Returns the cached value when it is non-empty. Otherwise it calls the static
     * getFdId(Context) of the named class by reflection. Any failure is logged and yields an empty
     * string, such as a missing class or method, an invocation error or a non-String return. A
     * null result is also turned into an empty string, so this path returns "" rather than null
     * even though the return type allows null.
     */
    @JvmStatic
    fun getFdId(context: Context): String? {
        if (!TextUtils.isEmpty(fdId))
            return fdId

        try {
            val className = "com.meizu.cloud.utils.AppDeviceUtils"
            val methodName = "getFdId"
            val c = Class.forName(className)
            val m = c.getDeclaredMethod(methodName, Context::class.java)
            // invoke with a null receiver works only for a static method; an instance method would
            // throw and land in the catch.
            fdId = m.invoke(null, context) as String?
        } catch (e: Exception) {
            DebugLogger.e(
                "DeviceUtils",
                "getFdId error " + e.message
            )
            fdId = ""
        }

        if (fdId == null) fdId = ""
        return fdId
    }

    /**
     * Tries three sources in order and keeps the first non-empty result. These are the gh-based
     * call on the named telephony class, then the platform TelephonyManager, then the static
     * getId(Context) of the named class by reflection. The result is cached in deviceId. An empty
     * string after all three means nothing was found, and the next call starts over because the
     * cache check treats empty like null.
     */
    @JvmStatic
    fun getDeviceId(context: Context): String? {
        if (!TextUtils.isEmpty(PushHelper.deviceId)) {
            return PushHelper.deviceId
        }


        try {
            val reflectClass = gh.a_2()
            reflectClass.a = "android.telephony.MzTelephonyManager"
            val feature = gh.c_2(reflectClass, "getDeviceId", arrayOf<Class<*>>())
            val result = feature.b()
            // The gh result is used only when its b flag is true and its c value is a non-empty
            // string. Otherwise the platform TelephonyManager is asked, which can return null or
            // throw when the app lacks phone-state access.
            if (result.b &&!TextUtils.isEmpty(result.c as CharSequence?)) {
                PushHelper.deviceId = result.c as String?
            } else {
                deviceId = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.deviceId
            }

        } catch (e: Exception) {
            DebugLogger.e(
                "DeviceUtils",
                "getDeviceId error " + e.message
            )
            // Resetting to null makes the check below fall through to the reflective lookup.
            deviceId = null
        }

        if (!TextUtils.isEmpty(deviceId))
            return deviceId

        try {
            val className = "com.meizu.cloud.utils.AppDeviceUtils"
            val methodName = "getId"
            val c = Class.forName(className)
            val m = c.getDeclaredMethod(methodName, Context::class.java)
            deviceId = m.invoke(null, context) as String?
        } catch (e: Exception) {
            DebugLogger.e(
                "DeviceUtils",
                "getDeviceId error " + e.message
            )
            // Both a thrown failure and a null result end as an empty string, which is what
            // callers get when every source failed.
            deviceId = ""
        }
        if (deviceId == null) deviceId = ""
        return PushHelper.deviceId
    }

    /**
     * Needs callback initialized; the id itself comes from HardwareUtils.
     */
    @JvmStatic
    fun getHardwareId(): String {
        return callback.run {
            HardwareUtils.getHardwareId()
        }
    }

    /**
     * Returns the MD5 of the key from Yqjclib.getSignKey followed by timeStamp_model_sn_mac, an
     * order that differs from the parameter order. Each null or empty argument is replaced by its
     * own parameter name as literal text. For timeStamp "123", model null, sn "A1" and mac "", the
     * hashed text is key + "123_model_A1_mac". A null md5 result becomes an empty string.
     */
    @JvmStatic
    fun buildSignature(
        model: String?,
        sn: String?,
        mac: String?,
        timeStamp: String?
    ): String {
        val built = callback.run {
            val str: String = Yqjclib.getSignKey()

            CryptoMD5.md5(
                str+"${timeStamp?.takeIf { timeStamp.isNotEmpty() }?:"timeStamp"}_${model?.takeIf { model.isNotEmpty() }?:"model"}_"+"${sn?.takeIf { sn.isNotEmpty() }?:"sn"}_${mac?.takeIf { mac.isNotEmpty() }?:"mac"}"
            )?:""
        }
        return built
    }

    /**
     * Same string layout and placeholders as buildSignature, but keyed by Yqjclib.getSignKeyN, so
     * the two give different hashes for the same inputs; sign() delegates here.
     */
    @JvmStatic
    fun buildSignatureN(
        model: String?,
        sn: String?,
        mac: String?,
        timeStamp: String?
    ): String  {
        val built = callback.run {
            val str: String = Yqjclib.getSignKeyN()

            CryptoMD5.md5(
                str+"${timeStamp?.takeIf { timeStamp.isNotEmpty() }?:"timeStamp"}_${model?.takeIf { model.isNotEmpty() }?:"model"}_"+"${sn?.takeIf { sn.isNotEmpty() }?:"sn"}_${mac?.takeIf { mac.isNotEmpty() }?:"mac"}"
            )?:""
        }
        return built
    }

    /**
     * Prefers the language stored in the user's app settings. When there is no config or the value
     * is empty, it falls back to the default Locale's language code, for example "en", so it
     * returns the device language rather than "" when nothing is set.
     */
    @JvmStatic
    fun getLanguage2(): String =
            callback.run {
                (AppSettingMgr.getInstance().userAppConfigModel?.let {
                    it.languageValue
                } ?: "")
                    .ifEmpty {
                        Locale.getDefault().language
                    }
            }

    /** The language the user chose in the settings ("zh-rTW", "en" ...), or "" when none is set. */
    @JvmStatic
    fun getLanguage(): String = AppSettingMgr.getInstance().userAppConfigModel?.languageValue ?: ""

    /** Short names the overseas sign-in uses. */
    @JvmStatic
    fun baseUrl(): String = app.bootstrap.AppUrls.getApiUrl()

    /**
     * Alias of getLanguage2, so it carries the Locale fallback rather than the empty result of
     * getLanguage.
     */
    @JvmStatic
    fun language(): String = getLanguage2()

    /**
     * Uses the N key variant, not buildSignature.
     */
    @JvmStatic
    fun sign(model: String?, sn: String?, mac: String?, timeStamp: String?): String =
        buildSignatureN(model, sn, mac, timeStamp)


    /**
     * Composable getter: each call site in composition remembers its own ScrollState, so reads in
     * two different places do not share a scroll position.
     */
    val topLayout: ScrollState
        @JvmStatic @Composable get() {
            return rememberScrollState()
        }

    /**
     * Pair with topLayout and pass the remembered state, so the scroll position survives
     * recomposition.
     */
    @JvmStatic
    fun Modifier.scrollModifier(state: ScrollState): Modifier {
        return this.verticalScroll(state)
    }

    /**
     * Takes an explicit composer and a changed bit mask and builds a dirty mask from them. The
     * body runs only when composerImpl.N returns true; otherwise Q is called. The body keeps a
     * MutableState value in the composer and wraps the default content with rememberCurrent. It
     * then passes local.a(holder) and a grouped lambda to j1.b_2.a. Afterwards a
     * ComposeRecomposeLambda holding the same modifier, local, content and changed is stored in
     * scope.d, so a rerun gets the original arguments.
     */
    @JvmStatic
    fun Parent_layer(
        modifier: Modifier,
        local: androidx.compose.runtime.e_2,
        content: r1.b_2,
        composer: j1.o_2,
        changed: Int
    ) {
        val defaultContent: r1.b_2 = v0.i_2.a
        val composerImpl = composer as j1.s_2
        composerImpl.W(-714464401)
        var dirty: Int
        // Each parameter owns a group of bits in changed: bits 1-2 for modifier, 4-5 for local,
        // 7-8 for the default content and 10-11 for content. When the caller left a group at zero,
        // the composer check decides it: true sets 4, 32, 256 or 2048, and false sets 2, 16, 128
        // or 1024.
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composerImpl.f(local)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composerImpl.h(defaultContent)) 256 else 128
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or if (composerImpl.h(content)) 2048 else 1024
        }
        // 0x493 is 1171. With changed 0 and every check false, dirty is 2|16|128|1024 = 1170, so
        // the second argument is false. A 4, 32, 256 or 2048 in place of its lower partner, or bit
        // 0 set, makes it true.
        if (composerImpl.N(dirty and 1, (dirty and 0x493) != 1170)) {
            var state = composerImpl.K()
            // When K returns the j1.n_2.a marker, the value from d_2.g with
            // structuralEqualityPolicy is passed to f0 and used; otherwise the value K returned is
            // reused.
            if (state === j1.n_2.a) {
                androidx.compose.runtime.d_2.i()
                state = androidx.compose.runtime.d_2.g(null, androidx.compose.runtime.structuralEqualityPolicy<Any?>())
                composerImpl.f0(state)
            }
            val mutableState = state as androidx.compose.runtime.MutableState<Any?>
            // shr 6 and 0xe moves the default-content group from bits 7-8 down to bits 1-2, where
            // rememberCurrent tests it: 256 becomes 4 and 128 becomes 2.
            val holder = rememberCurrent(defaultContent, composerImpl, dirty shr 6 and 0xe)
            j1.b_2.a(
                local.a(holder),
                r1.g_2.d(274270255, h1.o0_2(modifier, mutableState, content, holder), composerImpl),
                composerImpl,
                56
            )
        } else {
            composerImpl.Q()
        }
        // Runs on both branches, so the rerun lambda is stored whether or not the body executed.
        val scope = composerImpl.r()
        if (scope != null) {
            scope.d = app.melnelin.ComposeRecomposeLambda(modifier, local, content, changed)
        }
    }

    /**
     * Keeps a ContentHolder for content and an effect from wa.k(holder, 1), rebuilding each only
     * when its condition holds. It passes both to j1.b_2.d and returns the holder. The K and f0
     * calls must stay in this order, because each K read is paired with the f0 write that follows
     * it.
     */
    @JvmStatic
    fun rememberCurrent(content: r1.b_2, composer: j1.o_2, changed: Int): ContentHolder {
        // Bits 1-3 of changed decide whether the holder is rebuilt. A value of 4 forces true. A
        // value of 2 gives false, since (2 xor 6) = 4 is not above 4 and 2 and 6 is 2. A value of
        // 0 passes the first test (0 xor 6 = 6), so the composer check on content decides.
        val invalid = ((changed and 0xe) xor 6) > 4 && (composer as j1.s_2).f(content) || (changed and 6) == 4
        val composerImpl = composer as j1.s_2
        var remembered = composerImpl.K()
        val empty: Any = j1.n_2.a
        // A new ContentHolder is made when content counts as changed or K returned the j1.n_2.a
        // marker.
        if (invalid || remembered === empty) {
            remembered = ContentHolder(content)
            composerImpl.f0(remembered)
        }
        val holder = remembered as ContentHolder
        val holderChanged = composerImpl.f(holder)
        var effect = composerImpl.K()
        // The effect is rebuilt only when composerImpl.f(holder) is true or K returned the marker,
        // so an unchanged holder keeps its earlier effect.
        if (holderChanged || effect === empty) {
            effect = wa.k(holder, 1)
            composerImpl.f0(effect)
        }
        j1.b_2.d(holder, effect as (androidx.compose.runtime.DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult, composerImpl)
        return holder
    }

    /**
     * Writes value into g at h - c[d - 1].c + index. For h 10, c[d - 1].c 4 and index 2 it writes
     * g[8]. d must be at least 1 and the sum must fall inside g, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    @JvmStatic
    fun k1.l0_2.setSlot(index: Int, value: Any?) {
        g[h - c[d - 1].c + index] = value
    }

    /**
     * Same offset rule as setSlot for two writes, with the base computed once. The two indices may
     * come in any order, and equal indices leave value2 in place.
     */
    @JvmStatic
    fun k1.l0_2.setSlotPair(
        index1: Int, value1: Any?,

        index2: Int, value2: Any?
    ) {
        val base = h - c[d - 1].c

        g[index1 + base] = value1
        g[base + index2] = value2
    }

    /**
     * Checks if the received intent contains a Firebase message.
     */
    @JvmStatic
    fun isFirebaseMessage(intent: Intent?): Boolean {
        // Returns false for a null intent, the direct-boot receive action or an intent without
        // extras. It returns true only when the "google.c.a.e" extra is exactly the string "1".
        return if (intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.action) {
            false
        } else {
            val data = intent.extras ?: return false
            "1" == data.getString("google.c.a.e")
        }
    }

    /**
     * Builds an analytics payload from the message extras and logs it with origin "fcm" under the
     * given event name. It returns at once when no default FirebaseApp exists, and a null bundle
     * is treated as empty. Campaign id and name are copied whenever present, even if empty, while
     * label and channel are copied only when non-empty.
     */
    @JvmStatic
    fun logScionEvent(data: Bundle?, event: String) {
        try {
            FirebaseApp.getInstance()
        } catch (ignored: IllegalStateException) {
            Log.e(
                "FirebaseMessaging",
                "Default FirebaseApp has not been initialized. Skip logging event to GA."
            )
            return
        }
        val finalData = data ?: Bundle()
        val scionPayload = Bundle()
        val campaignId = finalData.getString("google.c.a.c_id")
        if (campaignId != null) {
            scionPayload.putString("_nmid", campaignId)
        }
        val campaignName = finalData.getString("google.c.a.c_l")
        if (campaignName != null) {
            scionPayload.putString("_nmn", campaignName)
        }
        val messageLabel = finalData.getString("google.c.a.m_l")
        if (!TextUtils.isEmpty(messageLabel)) {
            scionPayload.putString("label", messageLabel)
        }
        val messageChannel = finalData.getString("google.c.a.m_c")
        if (!TextUtils.isEmpty(messageChannel)) {
            scionPayload.putString("message_channel", messageChannel)
        }
        var topic = finalData.getString("from")
        // Only topic senders are reported: "/topics/news" is kept as _nt, while a plain sender id
        // such as "12345" is dropped.
        if (topic != null && topic.startsWith("/topics/")) {
            // topic messages keep their sender
        } else {
            topic = null
        }
        if (topic != null) {
            scionPayload.putString("_nt", topic)
        }
        val messageTime = finalData.getString("google.c.a.ts")
        if (messageTime != null) {
            try {
                // parseInt rejects non-digits and values beyond Int range with
                // NumberFormatException. That field is then left out with a warning, and the rest
                // of the payload still goes out.
                scionPayload.putInt("_nmt", Integer.parseInt(messageTime))
            } catch (e: NumberFormatException) {
                Log.w(
                    "FirebaseMessaging", "Error while parsing timestamp in GCM event", e
                )
            }
        }
        var messageLevelDeliveryTime: String? = null
        if (finalData.containsKey("google.c.a.udt")) {
            messageLevelDeliveryTime = finalData.getString("google.c.a.udt")
        }
        if (messageLevelDeliveryTime != null) {
            try {
                scionPayload.putInt("_ndt", Integer.parseInt(messageLevelDeliveryTime))
            } catch (e: NumberFormatException) {
                Log.w(
                    "FirebaseMessaging", "Error while parsing use_device_time in GCM event", e
                )
            }
        }
        val isDisplay =
            if (com.google.firebase.messaging.NotificationParams.isNotification(finalData)) "display" else "data"
        // The display-or-data type is added only for the _nr and _nf events, though it is computed
        // on every call.
        if ("_nr" == event || "_nf" == event) {
            scionPayload.putString("_nmc", isDisplay)
        }
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging", "Logging to scion event=$event scionPayload=$scionPayload"
            )
        }
        val analytics =
            FirebaseApp.getInstance().get(AnalyticsConnector::class.java)
        // Without an AnalyticsConnector registered in the app, nothing is sent and only a warning
        // is logged.
        if (analytics != null) {
            analytics.logEvent("fcm", event, scionPayload)
        } else {
            Log.w(
                "FirebaseMessaging", "Unable to log event: analytics library is missing"
            )
        }
    }

    /**
     * Logs message delivery to Firebase analytics and, when enabled, exports the
     * delivery metrics to Big Query.
     */
    @JvmStatic
    fun logMessageDelivery(intent: Intent?) {
        // The !! cannot fail here because isFirebaseMessage returns false for null.
        if (isFirebaseMessage(intent)) {

            logScionEvent(intent!!.extras, "_nr")
        }

        // Repeats the null and direct-boot test because the analytics step above ran only for
        // flagged messages. Export applies to every other intent, flagged or not.
        if (intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.action) {
            return
        }

        if (!bigQueryExportEnabled()) {
            return
        }

        val transportFactory: com.google.android.datatransport.TransportFactory? = FirebaseMessaging.getTransportFactory()
        if (transportFactory == null) {
            Log.e(
                "FirebaseMessaging",
                "TransportFactory is null. Skip exporting message delivery metrics to Big Query"
            )
            return
        }

        val extras = intent.extras ?: Bundle.EMPTY
        val ttlValue = extras.get("google.ttl")
        // TTL may arrive as Int or String; an unparsable string or any other type gives 0.
        val ttl: Int = if (ttlValue is Int) {
            ttlValue
        } else if (ttlValue is String) {
            try {
                Integer.parseInt(ttlValue)
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "Invalid TTL: $ttlValue")
                0
            }
        } else {
            0
        }
        var instanceId = extras.getString("google.to")
        // Without a google.to extra, this blocks on the Firebase Installations id, and Tasks.await
        // rejects calls on the main thread. Failure or interruption is rethrown as
        // RuntimeException and leaves the method before anything is sent.
        if (TextUtils.isEmpty(instanceId)) {
            try {
                instanceId = Tasks.await(FirebaseInstallations.getInstance().id)
            } catch (e: ExecutionException) {
                throw RuntimeException(e)
            } catch (e: InterruptedException) {
                throw RuntimeException(e)
            }
        }
        val packageName = FirebaseApp.getInstance().applicationContext.packageName
        val messageType =
            if (com.google.firebase.messaging.NotificationParams.isNotification(extras)) com.google.firebase.messaging.reporting.MessagingClientEvent.MessageType.DISPLAY_NOTIFICATION else com.google.firebase.messaging.reporting.MessagingClientEvent.MessageType.DATA_MESSAGE
        var priorityValue = extras.getString("google.delivered_priority")
        val priority: Int
        // A missing delivered priority with priority_reduced "1" gives 2. Otherwise the delivered
        // priority, or google.priority when it is absent, maps "high" to 1, "normal" to 2 and
        // anything else, null included, to 0.
        if (priorityValue == null && "1" == extras.getString("google.priority_reduced")) {
            priority = 2
        } else {
            if (priorityValue == null) {
                priorityValue = extras.getString("google.priority")
            }
            priority = if ("high" == priorityValue) 1 else if ("normal" != priorityValue) 0 else 2
        }
        // Converts the code into the sent priority, so "normal" goes out as 5, "high" as 10 and
        // anything else as 0.
        val eventPriority = if (priority == 2) 5 else if (priority == 1) 10 else 0
        val messageId = extras.getString("google.message_id") ?: extras.getString("message_id") ?: ""
        val from = extras.getString("from")
        val topic = if (from != null && from.startsWith("/topics/")) from else ""
        val collapseKey = extras.getString("collapse_key") ?: ""
        val messageLabel = extras.getString("google.c.a.m_l") ?: ""
        val campaignName = extras.getString("google.c.a.c_l") ?: ""
        // project number from the message, else from the sender id, else from the app id
        val projectNumber: Long = run {
            // A sender id extra that fails to parse falls through to the app options instead of
            // giving 0.
            if (extras.containsKey("google.c.sender.id")) {
                try {
                    return@run java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "error parsing project number", e)
                }
            }
            val app = FirebaseApp.getInstance()
            val senderId = app.options.gcmSenderId
            if (senderId != null) {
                try {
                    return@run java.lang.Long.parseLong(senderId)
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "error parsing sender ID", e)
                }
            }
            val appId = app.options.applicationId
            // An app id starting with "1:" takes its second colon-separated part, so
            // "1:123:android:ab" yields 123. Any other id must be all digits. Every failed parse
            // ends as 0.
            if (!appId.startsWith("1:")) {
                try {
                    java.lang.Long.parseLong(appId)
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "error parsing app ID", e)
                    0L
                }
            } else {
                val parts = appId.split(":")
                if (parts.size >= 2) {
                    val projectPart = parts[1]
                    if (projectPart.isNotEmpty()) {
                        try {
                            java.lang.Long.parseLong(projectPart)
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing app ID", e)
                            0L
                        }
                    } else {
                        0L
                    }
                } else {
                    0L
                }
            }
        }
        // Negative numbers, possible from a parsed sender id, are sent as 0.
        val senderNumber = if (projectNumber > 0L) projectNumber else 0L
        val metricsEvent = com.google.firebase.messaging.reporting.MessagingClientEvent.newBuilder().setProjectNumber(senderNumber).setMessageId(messageId).setInstanceId(instanceId).setMessageType(messageType).setSdkPlatform(com.google.firebase.messaging.reporting.MessagingClientEvent.SDKPlatform.ANDROID).setPackageName(packageName).setCollapseKey(collapseKey)
            .setPriority(eventPriority).setTtl(ttl).setTopic(topic).setEvent(com.google.firebase.messaging.reporting.MessagingClientEvent.Event.MESSAGE_DELIVERED).setAnalyticsLabel(messageLabel).setComposerLabel(campaignName).build()

        try {
            // The product id extra overrides the built-in default when present.
            val product: Int = intent.getIntExtra("google.product_id", 111881503)
            val productData = com.google.android.datatransport.ProductData.withProductId(product)
            val encoding = com.google.android.datatransport.Encoding.of("proto")
            // Serializes the extension to bytes for the transport; "proto" labels that encoding.
            val transformer = com.google.android.datatransport.Transformer<com.google.firebase.messaging.reporting.MessagingClientEventExtension, ByteArray> { it.toByteArray() }
            val transport =
                transportFactory.getTransport("FCM_CLIENT_EVENT_LOGGING", com.google.firebase.messaging.reporting.MessagingClientEventExtension::class.java, encoding, transformer)
            val extension = com.google.firebase.messaging.reporting.MessagingClientEventExtension.newBuilder().setMessagingClientEvent(metricsEvent).build()
            transport.send(com.google.android.datatransport.Event.ofData(extension, productData))
        } catch (e: RuntimeException) {
            Log.w(
                "FirebaseMessaging", "Failed to send big query analytics payload.", e
            )
        }
    }

    /**
     * Decides export in this order. No default FirebaseApp gives false. A value already stored
     * under export_to_big_query in the messaging shared preferences wins. Otherwise the manifest
     * meta-data flag decides. Missing metadata, a failed package lookup or no PackageManager give
     * false.
     */
    @JvmStatic
    fun bigQueryExportEnabled(): Boolean {
        try {
            FirebaseApp.getInstance()
        } catch (e: IllegalStateException) {
            Log.i(
                "FirebaseMessaging",
                "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query"
            )
            return false
        }

        val context: Context = FirebaseApp.getInstance().applicationContext
        val firebaseMessagingPrefs =
            context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)

        if (firebaseMessagingPrefs.contains(EXPORT_TO_BIG_QUERY_PREF_KEY)) {
            return firebaseMessagingPrefs.getBoolean(EXPORT_TO_BIG_QUERY_PREF_KEY, false)
        }

        try {
            val pm = context.packageManager ?: return false

            val applicationInfo =
                pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey(
                    BIG_QUERY_ENABLED_DEFAULT_KEY
                )
            ) {
                return applicationInfo.metaData.getBoolean(BIG_QUERY_ENABLED_DEFAULT_KEY, false)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return false
    }

    private const val EXPORT_TO_BIG_QUERY_PREF_KEY = "export_to_big_query"
    private const val BIG_QUERY_ENABLED_DEFAULT_KEY =
        "delivery_metrics_exported_to_big_query_enabled"

    @JvmStatic
    fun Activity?.getRootView2(): View? {
        // Returns null when q8.a_2.b returns true for this class, before the activity is looked
        // at.
        if (q8.a_2.b(PushHelper::class.java)) {
            return null
        }
        if (this == null) {
            return null
        }
        try {
            val window = this.window ?: return null
            return window.decorView.rootView
        } catch (e: Exception) {
            return null
        } catch (t: Throwable) {
            q8.a_2.a(t, PushHelper::class.java)
            return null
        }
    }

    //资源文件内容
    @JvmStatic
    @Composable
    fun getResourceString(id: Int): String {
        // Must be called from composition, since stringResource is composable.
        return stringResource(id)
    }

    /** [getResourceString] for decompiled callers that pass their composer: reads the same locals stringResource reads. */
    @JvmStatic
    fun getResourceString(id: Int, composer: Any?): String {
        // composer must be non-null or the !! throws. The result of scope.j for LocalConfiguration
        // is discarded, and the string is looked up in the resources of scope.j for LocalContext.
        val scope = j1.s_2.wrap(composer!!)
        scope.j(androidx.compose.ui.platform.LocalConfiguration)
        return scope.j(androidx.compose.ui.platform.LocalContext).resources.getString(id)
    }

    /**
     * Picks a layout name from MzSystemUtils.getFlymeVersion() and resolves it through j3.s_2.e
     * with type "layout". Versions 1-6, 7 and 8 map to the f6, f7 and f8 layouts. Any other value,
     * including 0 or a negative one, picks by screen density.
     */
    @JvmStatic
    fun Context.getPushLayoutId(): Int {
        val ms: j3.s_2 = j3.s_2.f(this)
        val v = MzSystemUtils.getFlymeVersion()
        val id: String
        if (v in 1..6) {
            id = "push_pure_pic_notification_f6"
        } else if (v == 7) {
            id = "push_pure_pic_notification_f7"
        } else if (v == 8) {
            id = "push_pure_pic_notification_f8"
        } else {
            // The density float is cut to its first three characters before comparing. 2.75
            // becomes "2.7" and gets f9_275, 3.3125 becomes "3.3" and gets f9_337, and 2.0 stays
            // "2.0" for plain f9. Densities not listed, such as 1.5, fall to f9_275.
            var density = resources.displayMetrics.density.toString();
            if (density.length > 3) {
                density = density.substring(0, 3)
            }
            if ("2.0" == density || "3.0" == density || "4.0" == density || "6.0" == density) {
                id = "push_pure_pic_notification_f9"
            } else if ("3.3" == density ||
                "2.2" == density
            ) {
                id = "push_pure_pic_notification_f9_337"
            } else {
                id = "push_pure_pic_notification_f9_275"
            }
        }

        return j3.s_2.e(this, id, "layout");
    }

    @JvmStatic
    fun getThemeSetting(): Int {
        // 0 when no user config exists or it holds no theme value.
        return callback.run {
            AppSettingMgr.getInstance().userAppConfigModel?.themeSetting ?: 0
        }
    }

    /**
     * Parses "state|key=value|...". The first part, trimmed and lowercased, is the state, and
     * later parts become trimmed pairs split at the first '='. For " OK | code=5 | note " the
     * state is "ok" and fields map code to 5. Parts with no '=' or starting with '=' are dropped.
     * Values may contain further '=' signs, and a repeated key keeps its last value. An empty
     * string gives state "" and no fields.
     */
    @JvmStatic
    fun String.parseStatus(): StatusReport {
        val parts = trim().split('|')
        val first = parts.firstOrNull()
        val state = (first ?: "").trim().lowercase(Locale.ROOT)
        val fields = parts.drop(1).mapNotNull { part ->
            val entry = part.trim()
            val separator = entry.indexOf('=')
            if (separator <= 0) {
                null
            } else {
                Pair(entry.substring(0, separator).trim(), entry.substring(separator + 1).trim())
            }
        }.toMap()
        return StatusReport(state, fields)
    }

    @JvmStatic
    fun containsLetter(str: String): Boolean {
        // Counts any character with code 128 or above, symbols included, so "12€" is true while
        // "12-3" is false.
        for (ch in str) {
            if (ch.code >= 128 || Character.isLetter(ch)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isPunctuationType(codePoint: Int): Boolean {
        // Covers the seven Unicode punctuation categories only; symbols such as '$' or '+' give
        // false.
        val type = Character.getType(codePoint)
        return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
            type == Character.DASH_PUNCTUATION.toInt() ||
            type == Character.END_PUNCTUATION.toInt() ||
            type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
            type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
            type == Character.OTHER_PUNCTUATION.toInt() ||
            type == Character.START_PUNCTUATION.toInt()
    }

    @JvmStatic
    fun isFlagSet(flag: Int): Boolean {
        // Tests bit 15 alone: 32783 gives true, 255 gives false.
        return (flag and 0x8000) != 0
    }

    @JvmStatic
    fun isEmulator(): Boolean {
        val fingerprint = Build.FINGERPRINT
        val model = Build.MODEL
        // Each test reads one build property; any single match returns true.
        return fingerprint.startsWith("generic") ||
            fingerprint.startsWith("unknown") ||
            model.contains("google_sdk") ||
            model.contains("Emulator") ||
            model.contains("Android SDK built for x86") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            "google_sdk" == Build.PRODUCT
    }

    @JvmStatic
    fun isSupportedNotificationFlag(flag: Int): Boolean {
        // 15, 255, 33023 and 0 are accepted on every SDK level. 32768 is accepted only from API
        // 30, and 32783 on all levels except 28 and 29. Any other value gives false.
        if (flag == 15 || flag == 255) {
            return true
        }
        if (flag == 32768) {
            return Build.VERSION.SDK_INT >= 30
        }
        if (flag == 32783) {
            val sdk = Build.VERSION.SDK_INT
            return sdk < 28 || sdk > 29
        }
        return flag == 33023 || flag == 0
    }

    // turns a packed pair of ints into a packed pair of floats
    @JvmStatic
    fun swapFloatBits(value: Long): Long {
        // Each 32-bit half is read as an int, converted to a float and stored as that float's raw
        // bits, so halves 1 and 2 become 0x3F800000 and 0x40000000. The low half is masked so the
        // sign extension of a negative float's bits does not spill into the high half; the shift
        // by 32 drops the high half's extension.
        val high = java.lang.Float.floatToRawIntBits((value shr 32).toInt().toFloat()).toLong()
        return (java.lang.Float.floatToRawIntBits((value and 0xffffffffL).toInt().toFloat()).toLong() and 0xffffffffL) or
            (high shl 32)
    }

    @JvmStatic
    fun packIntToLong(value: Int): Long {
        // The value lands in the upper 32 bits with the lower half zero, so 3 becomes
        // 0x0000000300000000.
        return (value.toLong() shl 32) or (0L and 0xffffffffL)
    }

    @JvmStatic
    fun toMultiFactorInfoList(factors: List<zzahq>?): ArrayList<MultiFactorInfo> {
        // Null or empty input gives a fresh empty list. Entries that toMultiFactorInfo cannot
        // convert are skipped, so the result can be shorter than the input.
        if (factors != null && !factors.isEmpty()) {
            val result = ArrayList<MultiFactorInfo>()
            for (factor in factors) {
                val info = toMultiFactorInfo(factor)
                if (info != null) {
                    result.add(info)
                }
            }
            return result
        }
        return ArrayList()
    }

    @JvmStatic
    fun toMultiFactorInfo(factor: zzahq?): MultiFactorInfo? {
        // A non-empty zze gives a PhoneMultiFactorInfo; otherwise a non-null zzb gives a
        // TotpMultiFactorInfo; otherwise the result is null. zzd, zzc and zza fill the same three
        // leading arguments in both types.
        if (factor == null) {
            return null
        }
        if (!TextUtils.isEmpty(factor.zze())) {
            return PhoneMultiFactorInfo(
                factor.zzd(), factor.zzc(), factor.zza(),
                Preconditions.checkNotEmpty(factor.zze())
            )
        }
        if (factor.zzb() != null) {
            return TotpMultiFactorInfo(
                factor.zzd(), factor.zzc(), factor.zza(),
                Preconditions.checkNotNull(factor.zzb(), "totpInfo cannot be null.")
            )
        }
        return null
    }

    @JvmStatic
    fun String.summarizeStatus(): String {
        // Turns a status string into a comma-separated summary. An unknown state gives only the
        // format, taken from the untrimmed string's prefix, and the length: "load:fail" gives
        // "format=load,length=9". A known state gives the state and length, then the listed keys
        // that are present, in list order.
        val report = parseStatus()
        val known = setOf("ok", "pending", "error")
        val state = report.state
        if (!known.contains(state)) {
            return "format=" +
                (if (startsWith("load:")) "load" else if (startsWith("jni:")) "jni" else "unrecognized") +
                ",length=" + length
        }
        val keys = listOf(
            "stage", "code", "type", "devices", "missing", "interface", "in", "out",
            "libusb", "activeBefore", "activeAfter", "productType", "productVersion", "buildVersion"
        )
        val head = listOf("state=$state", "length=$length")
        val details = ArrayList<String>()
        for (key in keys) {
            val value = report.fields[key]
            // Line breaks in values become spaces, and values are cut to 160 characters. Keys not
            // in the list are not shown, so "ok|code=5|extra=x" becomes
            // "state=ok,length=17,code=5".
            val entry = if (value != null) {
                key + "=" + value.replace('\n', ' ').replace('\r', ' ').take(160)
            } else {
                null
            }
            if (entry != null) {
                details.add(entry)
            }
        }
        return (head + details).joinToString(",")
    }

    /**
     * Each view whose reference still resolves gets its listener cleared and its controller
     * released, then is removed from its parent. The loop bound is read once, and the list is
     * cleared only afterwards, so entries with no view left are dropped too. Removing views needs
     * the main thread.
     */
    @JvmStatic
    fun clearCachedViews() {
        val views = CachedView.instances
        val size = views.size
        var index = 0
        while (index < size) {
            val view = views[index].get()
            index++
            if (view != null) {
                view.listener = null
                view.controller?.release()
                val group = view.parent as? ViewGroup
                group?.removeView(view)
            }
        }
        CachedView.instances.clear()
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        // %02x prints a Byte as unsigned, so -1 becomes "ff" and 10 becomes "0a". The output has
        // two lowercase digits per byte and is empty for an empty array.
        val buffer = StringBuffer()
        for (b in bytes) {
            buffer.append(String.format("%02x", b))
        }
        return buffer.toString()
    }

    @JvmStatic
    fun logDebug(msg: String) {
        // Messages go out under tag mcssdk--- with an MCS--> prefix.
        if (debugLogEnabled && logEnabled) {
            Log.d(TAG, "MCS-->$msg")
        }
    }

    @JvmStatic
    fun logError(msg: String) {
        if (errorLogEnabled && logEnabled) {
            Log.e(TAG, "MCS-->$msg")
        }
    }

    // input is "<cipher text>%IV1%<iv>", both base64
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Splits at the marker and uses the first two parts; input without the marker makes parts[1]
     * throw IndexOutOfBoundsException, which is not in the declared list. AES in CTR mode with no
     * padding keeps the plaintext the same length as the ciphertext. A wrong key or IV yields
     * altered bytes rather than BadPaddingException. The IV must decode to 16 bytes or init throws
     * InvalidAlgorithmParameterException. The text uses the platform default charset.
     */
    fun decrypt(data: String): String {
        val parts = data.split("%IV1%")
        val encrypted = Base64Codec.decode(parts[0])
        val iv = Base64Codec.decode(parts[1])
        val key = SecretKeySpec(Base64Codec.decode("AES_KEY_PLACEHOLDER"), "AES")
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        val decrypted = cipher.doFinal(encrypted)
        return String(decrypted)
    }

    /**
     * Returns the application_locales attribute of the first locales element in the record file.
     * It returns an empty string when the file is missing, cannot be parsed or holds no such
     * element. Once opened, the stream is closed in finally. An empty result also deletes the
     * file, so a blank or broken record does not linger.
     */
    @JvmStatic
    fun readAppLocales(context: Context): String {
        var appLocales = ""
        val stream: FileInputStream
        try {
            stream = context.openFileInput(APP_LOCALES_FILE)
        } catch (e: FileNotFoundException) {
            Log.w(
                LOCALES_TAG,
                "Reading app Locales : Locales record file not found: $APP_LOCALES_FILE"
            )
            return ""
        }
        try {
            val parser = Xml.newPullParser()
            parser.setInput(stream, "UTF-8")
            val depth = parser.depth
            // Reads events until end of document or the locales element, skipping text and end
            // tags on the way.
            while (true) {
                val type = parser.next()
                if (type == XmlPullParser.END_DOCUMENT ||
                    (type == XmlPullParser.END_TAG && parser.depth <= depth)
                ) {
                    break
                }
                if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                    continue
                }
                if (parser.name == "locales") {
                    appLocales = parser.getAttributeValue(null, "application_locales")
                    break
                }
            }
        } catch (e: XmlPullParserException) {
            Log.w(
                LOCALES_TAG,
                "Reading app Locales : Unable to parse through file :$APP_LOCALES_FILE"
            )
        } catch (e: IOException) {
            Log.w(
                LOCALES_TAG,
                "Reading app Locales : Unable to parse through file :$APP_LOCALES_FILE"
            )
        } finally {
            try {
                stream.close()
            } catch (ignored: IOException) {
            }
        }
        if (appLocales.isNotEmpty()) {
            Log.d(
                LOCALES_TAG,
                "Reading app Locales : Locales read from file: $APP_LOCALES_FILE , appLocales: $appLocales"
            )
        } else {
            context.deleteFile(APP_LOCALES_FILE)
        }
        return appLocales
    }

    @JvmStatic
    fun storeAppLocales(context: Context, locales: String) {
        // An empty string deletes the record instead of writing an empty attribute. Otherwise the
        // file is replaced with a single standalone UTF-8 XML document holding one locales
        // element, which readAppLocales reads back. Open and write failures are only logged, and
        // the stream is closed in finally.
        if (locales == "") {
            context.deleteFile(APP_LOCALES_FILE)
            return
        }
        val stream: FileOutputStream
        try {
            stream = context.openFileOutput(APP_LOCALES_FILE, Context.MODE_PRIVATE)
        } catch (e: FileNotFoundException) {
            Log.w(
                LOCALES_TAG,
                "Storing App Locales : FileNotFoundException: Cannot open file $APP_LOCALES_FILE for writing "
            )
            return
        }
        val serializer = Xml.newSerializer()
        try {
            serializer.setOutput(stream, null)
            serializer.startDocument("UTF-8", true)
            serializer.startTag(null, "locales")
            serializer.attribute(null, "application_locales", locales)
            serializer.endTag(null, "locales")
            serializer.endDocument()
            Log.d(
                LOCALES_TAG,
                "Storing App Locales : app-locales: $locales persisted successfully."
            )
        } catch (e: Exception) {
            Log.w(LOCALES_TAG, "Storing App Locales : Failed to persist app-locales: $locales", e)
        } finally {
            try {
                stream.close()
            } catch (ignored: IOException) {
            }
        }
    }
}
