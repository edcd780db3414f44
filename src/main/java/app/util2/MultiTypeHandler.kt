package app.util2

import actions.TaskRunnable
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.os.BaseBundle
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SwitchCompat
import androidx.collection.m0_2
import androidx.collection.r0_2
import androidx.collection.y0_2
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.recyclerview.widget.y2_2
import appcore.AppHandle
import authcore.RecaptchaConfigHolder
import authsupport.AuthException
import binding.BinderCallback
import binding.BoundServiceCall
import app.control.ResultCallback
import calls.AwaitingContinuation
import carrier.CarrierUidManager
import carrier.CarrierUidResult
import com.facebook.login.LoginClient
import com.facebook.login.WebLoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzae
import com.google.android.gms.internal.firebase_auth_api.zzahk
import com.google.android.gms.internal.firebase_auth_api.zzv
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaException
import com.google.android.recaptcha.RecaptchaTasksClient
import com.drabelia.mkbase.utils.ToastHelper
import com.weikaiyun.fragmentation_swipeback.SwipeBackActivity
import com.yiqicheng.parental.R
import composition.GroupReader
import emoji.EmojiGlyph
import emoji.GlyphSpan
import emoji.SpanCallback
import emoji.SpannableBuffer
import groups.GroupItems
import holders.HeldValue
import http.ResponseParser
import installations.InstallationEntry
import installstate.StatusCodes
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Formatter
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import network.CellularCallback
import network.CellularNetworkHelper
import oaid.OpenIdResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import openid.OpenIdProvider
import openidcheck.CachedCheck
import openidcheck.FallbackProvider
import org.json.JSONException
import org.json.JSONObject
import ranges.SlotRange
import resources.ResourceText
import app.remoteaudio.ui.ActionRunnable
import scopes.ScopeMatcher
import sdkerrors.SdkError
import segments.Segment
import segments.SegmentSource
import serialcache.CacheEntry
import serialcache.CacheEntryFactory
import serialcache.SerializerClassValue
import serialcache.SoftRef
import serialcache.TypeArgumentCache
import serialcache.TypeKey
import serialization.ValueSerializer
import sources.ItemSource
import format.MessageFormatter as StringUtil
import tracking.TaskTracker
import uiddispatch.UidResultDispatcher
import uidrequest.UidRequest
import vectors.RefVector
import webdialog.DialogCompleteListener
import androidx.compose.runtime.RecomposeScope

/**
 * Shared handler whose behaviour and the meaning of [target] and [extra] depend on [kind].
 */
class MultiTypeHandler : ResultCallback, OnCompleteListener<Any?>, ItemSource, HubListener, OpenIdProvider,
    Continuation<Any?, Any?>, SpanCallback, TypeArgumentCache, DialogCompleteListener, Callback {
    /**
     * Selects which constructor built this instance and so which methods apply; target and extra
     * hold different types for each kind.
     */
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null

    /**
     * Sets only kind; target and extra stay null and flag has no effect on the state.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 20 starts with sixteen empty reference slots and its own ReferenceQueue; every
            // other kind given here gets two empty r0_2 maps, which removeScope reads as target
            // and extra.
            20 -> {
                this.target = RefVector(arrayOfNulls<Reference<*>>(16))
                this.extra = ReferenceQueue<Any?>()
            }

            else -> {
                this.target = r0_2<Any?, Any?>()
                this.extra = r0_2<Any?, Any?>()
            }
        }
    }
    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }
    constructor(extra: Any?) {
        this.kind = 8
        this.extra = extra
        this.target = null
    }
    constructor(t: Any?, i: Int) {
        kind = i
        extra = null
        target = t
    }

    /**
     * Kind 13, used by getOpenId and isSupported: target is the optional fallback provider and
     * extra the cached check consulted before it.
     */
    constructor(c: FallbackProvider?) {
        kind = 13
        target = c
        extra = CachedCheck(3)
    }
    constructor(c: SwipeBackActivity?) {
        kind = 22
        target = c
    }
    constructor(d: RecaptchaConfigHolder, c: String?) {
        kind = 14
        target = c
        extra = d
    }

    /**
     * Kind 7: one slot per position in min..max inclusive, so min 10 and max 14 give five slots.
     */
    constructor(b: SlotRange) {
        kind = 7
        target = SlotRange(b)
        extra = arrayOfNulls<y2_2>(b.max - b.min + 1)
    }

    constructor(t: SegmentSource?) {
        kind = 21
        target = t
        extra = ArrayList<Any>().apply {
            add(Segment(t, intArrayOf(1)))
        }
    }

    /**
     * Kind 0. The InputMethodManager is looked up on the first getInputMethodManager call; with
     * LazyThreadSafetyMode.NONE, concurrent first calls may each run the lookup.
     */
    constructor(v: View?) {
        kind = 0
        target = v
        extra = lazy(LazyThreadSafetyMode.NONE) {
            (target as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }

        SoftwareKeyboardControllerCompat(v!!)
    }

    /**
     * Kind 2: target stays null until getInstallationFile creates the file handle on first use.
     */
    constructor(d: AppHandle) {
        kind = 2
        extra = d
    }

    /**
     * Kind 17: handler builds a serializer on a cache miss in resolveCached.
     */
    constructor(handler: Function2<Any?, Any?, Any?>) {
        kind = 17
        target = handler
        extra = SerializerClassValue()
    }

    /**
     * Delegates to the fallback provider only when one is set and the cached check is false;
     * otherwise binds to the identity service and wraps its reply, which may be null, in an
     * OpenIdResult.
     */
    override fun getOpenId(context: Context): OpenIdResult? {
        val provider = target as OpenIdProvider?
        if (provider != null && !((extra as CachedCheck).get() as Boolean)) {
            return provider.getOpenId(context)
        }
        val intent = Intent()
        intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
        intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
        val openId = BoundServiceCall(context, intent,
            BinderCallback(13, this, context, false)
        ).execute() as String?
        val oIDResult = OpenIdResult()
        oIDResult.id = openId
        return oIDResult
    }


    override fun isSupported(context: Context?): Boolean {
        val provider = target as OpenIdProvider?
        if (context == null) {
            return false
        }
        val isSupported = (extra as CachedCheck).get(context) as Boolean
        return if (provider != null && !isSupported) {
            provider.isSupported(context)
        } else isSupported
    }
    override fun applyClickSpan(text: CharSequence, start: Int, end: Int, span: EmojiGlyph): Boolean {
        // Glyphs with flag bit 4 get no span but still return true.
        if ((span.flags and 4) > 0) return true
        // The buffer is created on the first span, and non-Spannable text is wrapped in a
        // SpannableString first.
        if (target as SpannableBuffer? == null)
            target =
                SpannableBuffer(if (text is Spannable) text else SpannableString(text))
        (target as SpannableBuffer).run {
            setSpan(GlyphSpan(span), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return true
    }

    override fun handleLoginResult(
        bundle: Bundle,
        details: SdkError?
    ) {
        val t: WebLoginMethodHandler = target as WebViewLoginMethodHandler
        val request = extra as LoginClient.Request
        t.onComplete(request, bundle, details)
    }
    /**
     * Resolves the carrier result, stops the cellular network callback, then hands the result to
     * the dispatcher.
     */
    fun refreshCarrierInfo(network: Network?) {
        val utils = extra as CarrierUidManager
        val context = (target as UidRequest).context as Context
        // The whole read-restore-fetch decision runs under the manager's lock so concurrent
        // refreshes do not interleave updates to cached.
        val result = synchronized(utils) {
            // A disabled config yields a fixed result code and never fetches.
            if (!utils.config.enabled) {
                CarrierUidResult("101128")
            } else {
                // For this error code, a result persisted in shared preferences is restored if it
                // is still within cacheTtl; a stored time of 0 means nothing was saved.
                if (utils.cached.errCode == "-11128") {
                    val sp = context.getSharedPreferences(
                        "sp_name_bd_convert_uid_0",
                        Context.MODE_PRIVATE
                    )
                    val convertTime = sp.getLong(utils.keyPrefix().plus("uid_time"), 0L)
                    if (convertTime != 0L && (System.currentTimeMillis() - convertTime) < utils.cacheTtl) {
                        // Each field falls back to the value already cached when its key is
                        // absent.
                        val carrier = sp.getString(utils.keyPrefix().plus("uid_carrier"), utils.cached.carrier)
                        val vendor = sp.getString(utils.keyPrefix().plus("uid_vendor"), utils.cached.vendor)
                        val errCode = sp.getString(utils.keyPrefix().plus("uid_errCode"), utils.cached.errCode)
                        val token = sp.getString(utils.keyPrefix().plus("uid_token"), utils.cached.token)
                        val province = sp.getString(utils.keyPrefix().plus("uid_province"), utils.cached.province)
                        utils.cached.apply {
                            this.token = token
                            this.errCode = errCode
                            this.vendor = vendor
                            this.carrier = carrier
                            this.state = 0
                            this.province = province
                            // Resetting the timestamp makes the freshness check below accept the
                            // restored entry.
                            this.timestamp = System.currentTimeMillis()
                        }
                    }
                }
                // Fetches when the entry is older than cacheTtl or has no token; otherwise the
                // cached object itself is the result.
                if (System.currentTimeMillis() - utils.cached.timestamp > utils.cacheTtl
                    || TextUtils.isEmpty(utils.cached.token)
                ) {
                    utils.fetch(context, network)
                } else {
                    utils.cached
                }
            }
        }

        // Stop listening for the cellular network once the result is known.
        val helper = CellularNetworkHelper.getInstance((target as UidRequest).context as Context)
        // Fields are cleared only after a successful unregister; any exception is swallowed so the
        // result is still dispatched.
        synchronized(helper) {
            val connectivityManager = helper.connectivityManager as ConnectivityManager?
            if (connectivityManager != null) {
                try {
                    val callback = helper.networkCallback as CellularCallback?
                    if (callback != null) {
                        connectivityManager.unregisterNetworkCallback(callback)
                        helper.networkCallback = null
                        helper.pendingRequest = null
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        if ((target as UidRequest).listener as UidResultDispatcher? != null) {
            UidResultDispatcher.dispatch(result)
        }
    }

    fun isTargetNull() = target as HeldValue? == null

    /**
     * Flips the switch back, since the change it represented did not go through.
     */
    override fun fail(errorCode: Int, msg: String) {
        ToastHelper.show(msg)
        (target as SwitchCompat).run { setChecked(!isChecked) }
    }

    /**
     * The name-to-class map is built once from the discovery service's metadata and kept in extra;
     * an empty map is also kept and reused.
     */
    fun findBackendFactory(name: String): CctBackendFactory? {
        if (extra as Map<String, String>? == null) {
            val context = target as Context
            val bundle: BaseBundle? = try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (ex: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            val map: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.emptyMap()
            } else {
                val registryValues = HashMap<String, String>()
                // Keys look like "backend:NAME" with a comma-separated value, and each listed
                // entry maps to NAME: "backend:b" = "x, y" gives x->b and y->b.
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        val backends = value.split(",").toTypedArray()
                        for (backend in backends) {
                            // Trimming drops leading and trailing characters up to and including
                            // space, and empty pieces are skipped; an entry listed under two keys
                            // keeps whichever key is seen last.
                            val trimmed = backend.trim { it <= ' ' }
                            if (!trimmed.isEmpty()) {
                                // substring(8) removes the eight-character "backend:" prefix.
                                registryValues[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = registryValues
            }
            extra = map
        }
        // An unknown name returns null without touching reflection.
        val factoryClassName = (extra as Map<String, String>)[name] ?: return null
        try {
            // The class must extend CctBackendFactory and have a no-argument constructor; any
            // reflective failure is logged and yields null.
            val clazz = Class.forName(factoryClassName)
            val clazzCasted = clazz.asSubclass(CctBackendFactory::class.java)
            val constructor =
                clazzCasted.getDeclaredConstructor()
            return constructor.newInstance()
        } catch (ex: ClassNotFoundException) {
            Log.w(
                "BackendRegistry",
                "Class $factoryClassName is not found.",
                ex
            )
        } catch (ex: IllegalAccessException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $factoryClassName.",
                ex
            )
        } catch (ex: InstantiationException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $factoryClassName.",
                ex
            )
        } catch (ex: NoSuchMethodException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $factoryClassName",
                ex
            )
        } catch (ex: InvocationTargetException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $factoryClassName",
                ex
            )
        }
        return null
    }

    override fun getResult() = target as SpannableBuffer?

    /**
     * Returns the slot for a given position or, if it is empty, the nearest
     * non-empty slot at most four places before or after it.
     * @param position position to find the nearest slot to
     * @return nearest slot or null if none was found.
     */
    fun findNearestSlot(position: Int): y2_2? {
        // position must lie within min..max or the array index is out of bounds.
        val map = extra as Array<y2_2?>
        var nearestSlot = map[toSlotIndex(position)]
        if (nearestSlot != null) return nearestSlot
        // Checks before, then after, at distances 1 to 4, so for equal distance the earlier slot
        // wins; with min 10 and position 12, indices 2, 1, 3, 0, 4 and so on are tried.
        for (i in 1 until 5) {
            val prev: Int = toSlotIndex(position) - i
            if (prev >= 0) {
                nearestSlot = map[prev]
                if (nearestSlot != null) return nearestSlot
            }
            val next: Int = toSlotIndex(position) + i
            if (next < map.size) {
                nearestSlot = map[next]
                if (nearestSlot != null) return nearestSlot
            }
        }
        return null
    }



    /**
     * Checked again inside the lock so only one thread creates the File.
     */
    fun getInstallationFile(): File {
        if (target as File? == null) {
            synchronized(this) {
                if (target as File? == null) {
                    val app = extra as AppHandle

                    app.ensureActive()
                    // The persistence key is part of the name, so each app handle has its own
                    // file.
                    target = File(
                        app.applicationContext.filesDir,
                        "PersistedInstallation." + (extra as AppHandle).persistenceKey() + ".json"
                    )
                }
            }
        }
        return target as File
    }

    fun getInputMethodManager() = (extra as Lazy<*>)
        .value as InputMethodManager

    override fun onError(data: String) {
        val activity: Activity = target as RemotePhotoActivity
        val commandModel = extra as CommandModel
        activity.runOnUiThread(TaskRunnable(22, activity, commandModel))
    }

    /**
     * No bounds check: with min 10, position 10 maps to index 0 and position 9 to -1.
     */
    fun toSlotIndex(position: Int): Int {
        return position - (target as SlotRange).min
    }

    override fun onResponse2(resultCode: Int, message: String) {
        val activity = target as RemotePhotoActivity
        activity.pendingCommandIds.run {
            synchronized(this) {
                activity.pendingCommandIds.remove((extra as CommandModel).commandId)
            }
        }
        (target as RemotePhotoActivity).run {
            runOnUiThread(ActionRunnable(resultCode, 1, this, (extra as CommandModel), message))
        }
    }

    /**
     * The JSON is written to a temp file and renamed over the target, so the target holds either
     * the old content or the complete new content; JSON and I/O errors are swallowed.
     */
    fun writeInstallation(prefs: InstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", prefs.fid)
            // Status is stored as its ordinal, which readInstallation maps back through allValues.
            json.put("Status", StatusCodes.toOrdinal(prefs.status))
            json.put("AuthToken", prefs.authToken)
            json.put("RefreshToken", prefs.refreshToken)
            json.put("TokenCreationEpochInSecs", prefs.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", prefs.expiresInSecs)
            json.put("FisError", prefs.fisError)
            val app = extra as AppHandle
            app.ensureActive()
            val tmpFile: File =
                File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.filesDir)
            val out = FileOutputStream(tmpFile)
            try {
                out.use {
                    it.write(json.toString()
                        .toByteArray(Charsets.UTF_8)
                    )
                }
            } catch (e: IOException) {
                tmpFile.delete()
                throw e
            }
            if (!tmpFile.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (ignored: JSONException) {}
        catch (ignored: IOException) {}
    }

    /**
     * A missing or unparseable file reads as empty JSON, giving null strings, status 0 and zero
     * times.
     */
    fun readInstallation(): InstallationEntry {
        val json = try {
            val f = getInstallationFile()
            val bytes = ByteArrayOutputStream()
            FileInputStream(f).use { fis ->
                val buffer = ByteArray(16384)
                var n: Int
                while (fis.read(buffer, 0, buffer.size).also { n = it } >= 0) {
                    bytes.write(buffer, 0, n)
                }
            }
            JSONObject(bytes.toString())
        } catch (ignored: IOException) {
            JSONObject()
        } catch (ignored: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val status = json.optInt("Status", 0)
        val refreshToken = json.optString("RefreshToken", null)
        val authToken = json.optString("AuthToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0)
        val fisError = json.optString("FisError", null)
        // An ordinal outside the range of allValues(5) throws here.
        val registrationStatus = StatusCodes.allValues(5)[status]
        if (registrationStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        var missing = ""
        if (registrationStatus == 0) {
            missing = " registrationStatus"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return InstallationEntry(
            fid, registrationStatus, authToken, refreshToken,
            expiresInSecs, tokenCreationEpochInSecs, fisError
        )
    }

    /**
     * The completion source is removed from pending whatever the task's outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        val taskAssociation = target as TaskTracker
        val tcs = extra as TaskCompletionSource<*>
        synchronized(taskAssociation.lock) {
            taskAssociation.pending.remove(tcs)
            return
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        (target as AwaitingContinuation<Any?>).resumeWith(Result.failure(e))
    }

    /**
     * Parser failures resume the continuation with the error instead of escaping into the HTTP
     * callback.
     */
    override fun onResponse(call: Call, response: Response) {
        val cont = target as AwaitingContinuation<Any?>
        try {
            cont.resumeWith(Result.success((extra as ResponseParser).parse(response)))
        } catch (e: Throwable) {
            cont.resumeWith(Result.failure(e))
        }
    }

    /**
     * arg1 is always 1; a RemoteException from the remote side propagates to the caller.
     */
    @Throws(RemoteException::class)
    fun sendMessage(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = 1
        message.setData(bundle)
        message.replyTo = replyTo
        (target as Messenger).send(message)
    }

    fun removeScope(scope: RecomposeScope) {
        val scopesByValue = target as r0_2<Any?, Any?>
        val stored = (extra as r0_2<Any?, Any?>).d(scope)
        if (stored != null) {
            // A single stored value cannot be cast to the map's value type.
            if (stored !is m0_2<*>) {
                throw ClassCastException()
            }
            val storedList = stored as y0_2<Any?>
            val content = storedList.a
            val size = storedList.b
            for (i in 0 until size) {
                val value = content[i]
                if (value == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap"
                    )
                }
                // Stored list entries cannot be cast to the map's value type either.
                if (value != null) {
                    throw ClassCastException()
                }
                val predicate: Function1<Any?, Any?> = ScopeMatcher(scope)
                val current = scopesByValue.d(null)
                if (current != null) {
                    if (current is m0_2<*>) {
                        val currentList = current as y0_2<Any?>
                        val listSize = currentList.b
                        val items = currentList.a
                        var removed = 0
                        // Compact the list, dropping every entry that matches the predicate.
                        for (index in 0 until listSize) {
                            items[index - removed] = items[index]
                            if (predicate.invoke(items[index]) as Boolean) {
                                removed++
                            }
                        }
                        items.fill(null, listSize - removed, listSize)
                        currentList.b -= removed
                        if (currentList.d()) {
                            scopesByValue.k(null)
                        }
                        if (currentList.b == 0) {
                            scopesByValue.m(null, currentList.a())
                        }
                    } else if (predicate.invoke(current) as Boolean) {
                        scopesByValue.k(null)
                    }
                }
            }
        }
    }

    /**
     * The switch already shows the new state, so checked means it was just enabled.
     */
    override fun success() {
        val activity = extra as SecuritySettingActivity
        if ((target as SwitchCompat).isChecked) {
            ToastHelper.show(ResourceText.getString(activity, R.string.verification_successful))
        } else {
            ToastHelper.show(ResourceText.getString(activity, R.string.me_close_success))
        }
    }

    @Throws(ApiException::class, RecaptchaException::class)
    override
    /**
     * Turns the site-key lookup into a task for a reCAPTCHA client; every failure is returned as a
     * failed task rather than thrown.
     */
    fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            return Tasks.forException<RecaptchaTasksClient>(
                AuthException(Preconditions.checkNotNull(Preconditions.checkNotNull(task.exception).message))
            )
        }
        val response = task.result as zzahk
        val siteKey = response.zza()
        if (zzae.zzc(siteKey)) {
            return Tasks.forException<RecaptchaTasksClient>(
                AuthException(
                    StringUtil.concat(
                        "No Recaptcha Enterprise siteKey configured for tenant/project ",
                        target as String
                    )
                )
            )
        }
        // The site key must split on '/' into exactly four parts, and the fourth is passed to
        // Recaptcha: "a/b/c/d" gives "d".
        val keyName = zzv.zza('/').zza(siteKey)
        val siteKeyTenantId: String? = if (keyName.size != 4) null else keyName[3]
        if (TextUtils.isEmpty(siteKeyTenantId)) {
            return Tasks.forException<RecaptchaTasksClient>(
                Exception(StringUtil.concat("Invalid siteKey format ", siteKey))
            )
        }
        if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
            Log.i(
                "RecaptchaHandler",
                "Successfully obtained site key for tenant " + (target as String)
            )
        }
        val holder = extra as RecaptchaConfigHolder
        val app = holder.app as AppHandle
        app.ensureActive()
        val application = app.applicationContext as Application
        // The client is requested outside the lock; only storing the results is locked.
        val tenantRecaptcha: Task<RecaptchaTasksClient> =
            Recaptcha.fetchTaskClient(application, siteKeyTenantId!!)

        val lockedHolder = extra as RecaptchaConfigHolder
        val tenantId = target as String
        // The config and the per-tenant task are stored under one lock so readers see them
        // together.
        synchronized(lockedHolder.lock) {
            lockedHolder.config = response
            (lockedHolder.clientTasks as HashMap<String, Any?>)[tenantId] = tenantRecaptcha
            return tenantRecaptcha
        }
    }

    override fun toString(): String {
        return when (kind) {
            // One line per slot: the index, then f and e, or blanks for an empty slot; the
            // formatter is closed even if formatting throws.
            7 -> {
                val formatter = Formatter()
                try {
                    var i = 0
                    for (slot in extra as Array<y2_2?>) {

                        if (slot == null) {
                            formatter.format("%3d:    |   %n", i++)
                        } else {
                            formatter.format(
                                "%3d: %3d|%3d%n",
                                i++, slot.f, slot.e
                            )
                        }
                    }
                    formatter.toString()
                } finally {
                    formatter.close()
                }
            }
            else -> super.toString()
        }

    }

    /**
     * The target's items are always fetched with no limit; when the reader is positioned, its
     * group's items, limited by sizeLimit, come first.
     */
    override fun collectItems(sizeLimit: Int?): List<Any?> {
        val prefetched = (target as ItemSource).collectItems(null)
        val reader = extra as GroupReader
        val current = reader.current
        if (current < 0) {
            return prefetched
        }
        return (GroupItems.collect(
            reader,
            sizeLimit,
            current,
            reader.sizeAt(reader.data, current)
        ) as Collection<Any?>).plus(prefetched)
    }

    /**
     * Caches per class, then per list of type-argument keys, so lookups depend on TypeKey
     * equality.
     */
    override fun resolveCached(key: KClass<*>, types: ArrayList<Any?>): Result<Any?> {
        val typeKey = (extra as SerializerClassValue).get(key.java) as SoftRef
        val existing = typeKey.ref.get()
        // The soft reference may have been cleared, in which case the entry is recreated.
        val cachedValue = (if (existing == null) typeKey.getOrCreate(CacheEntryFactory()) else existing) as CacheEntry

        val projectedTypeArguments = ArrayList<Any?>(types.size)

        for (nextTypeArgument in types) {
            val projection = TypeKey(nextTypeArgument as KType)
            projectedTypeArguments.add(projection)
        }

        val serializers = cachedValue.serializers as ConcurrentHashMap<Any?, Any?>
        var classValues = serializers[projectedTypeArguments]

        if (classValues == null) {
            // runCatching keeps failures too, so a failed computation is cached and not retried.
            val computed = runCatching {
                (target as Function2<Any?, Any?, Any?>).invoke(
                    key,
                    types
                ) as ValueSerializer?
            }

            // Racing callers may both compute, but putIfAbsent keeps the first value and all of
            // them return it.
            val previousClassValues =
                serializers.putIfAbsent(
                    projectedTypeArguments,
                    computed
                )

            classValues = previousClassValues ?: computed
        }

        return classValues as Result<Any?>
    }
}
