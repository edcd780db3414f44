/*
 * Gathers many unrelated callback roles into one object. The integer kind picks which behaviour an
 * overloaded method runs, and target holds the one object that behaviour works on, cast at each
 * use to the type that role expects. Each constructor sets kind and target together, so an
 * instance is built for one role and must only receive that role's calls; a method from another
 * role fails at its cast. The roles cover install referrer and profile installer results, settings
 * and membership toasts, Rx predicates and map-filling consumers, a flow collector, an OkHttp
 * download loader and Coil memory-cache lookups and keys. The companion builds memory-cache
 * success results and parses SVG path data into Compose path nodes, using a helper's target as a
 * growable float buffer.
 */
package app.dispatch

import account.NoticeRefreshBlock
import app.billing.ResultCallback
import account.UserManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.core.view.ViewPropertyAnimatorUpdateListener
import androidx.profileinstaller.ProfileInstallReceiver
import coil.memory.MemoryCache
import collector.SafeCollector
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.briteto.parent.dashboard.DashboradSettingActivity
import com.briteto.parent.membership.GoogleMembershipActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.MkWebViewManager
import com.yiqicheng.parental.R
import compat.ApiCompat28
import compat.ApiCompatLegacy
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import coil.decode.DataSource as DataSourceType
import coil.decode.DecodeUtils
import defaults.SharedDefaults
import downloader.DiskCacheUtils
import downloader.Downloader
import downloader.Response
import downloader.ResponseException
import flow.Collector
import flow.FootPrintObserver
import http.HttpClient
import okhttp3.CacheControl
import okhttp3.CacheControl.Builder as CacheControlBuilder
import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.Headers.Builder as HeadersBuilder
import okhttp3.OkHttpClient
import coil.EventListener
import coil.ImageLoader as ImageLoaderImpl
import app.image2.VALID_CONFIGS
import app.image2.RequestUtils
import app.image.VideoHolder
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BooleanSupplier
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.net.CookieHandler
import java.net.ProxySelector
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import javax.net.ssl.SSLContext
import coil.key.Keyer
import kotlin.coroutines.coroutineContext
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel
import logformat.LogFormatter
import logging.LogTask
import membership.MembershipRunnable
import app.bitmap.BitmapValue
import memory.StrongCache
import page.SettingPage
import profile.ProfileCallback
import app.push2.PushCommandManager as PushCommandHandler
import referrer.ReferrerClient
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult
import resources.ResourceUtils
import com.facebook.FacebookSdk as SdkConfig
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
import setting.SettingCallback
import coil.size.Dimension.Pixels
import coil.size.Scale
import coil.size.Size
import state.StateHolder
import support.AnimatedViewHost
import app.BitmapCache
import text.StringUtils
import toolkit.BitmapChecks
import okhttp3.Cache as DiskCache
import okhttp3.Request.Builder as RequestBuilder
import coil.transform.Transformation
import app.tasks.TaskRunnable
import androidx.compose.ui.graphics.vector.PathNode.ArcTo
import androidx.compose.ui.graphics.vector.PathNode.Close
import androidx.compose.ui.graphics.vector.PathNode.CurveTo
import vectorpath.FastFloatTables
import androidx.compose.ui.graphics.vector.PathNode.HorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.LineTo
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import androidx.compose.ui.graphics.vector.PathNode.QuadTo
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveCurveTo
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveCurveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo
import androidx.compose.ui.graphics.vector.PathNode.VerticalTo
import app.bootstrap.MkWebBridge

/**
 * Implements interfaces from several libraries so that one instance can be passed wherever any of
 * these callbacks is wanted. Each method casts target to the type its own role needs. The caller
 * must therefore pair an instance only with the methods of the role its constructor set up.
 */
class DispatchHelper : ResultCallback, SettingCallback, FootPrintObserver, ProfileCallback, Downloader,
    Predicate<Any>, BiConsumer<Any, Any>,
    io.reactivex.rxjava3.functions.Predicate<Any>,
    io.reactivex.rxjava3.functions.BiConsumer<Any, Any>,
    ViewPropertyAnimatorUpdateListener, StrongCache, InstallReferrerStateListener {

    // Selects which of the shared callback behaviours this instance performs
    @JvmField
    val kind: Int

    /**
     * Role-specific payload, such as a Uri, a callback owner, a suspend block, an OkHttpClient, a
     * map or a FloatArray. parsePathNodes may replace it with a larger array while parsing, so
     * code holding the old array must read this field again afterwards.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kind 21 stores a dialog Uri built from the SDK's dialog authority and the path "<graph API
     * version>/dialog/<str>". The bundle is passed as its parameters.
     */
    constructor(str: String, bundle: Bundle?) {
      kind=21
        // A null bundle becomes an empty one, so the Uri is still built, just without extra
        // parameters.
        val safeParams = bundle ?: Bundle()
        target= Utility.buildUri(ServerProtocol.getDialogAuthority(), "${SdkConfig.getGraphApiVersion()}/dialog/$str", safeParams)
    }

    /**
     * kind and target come straight from the arguments; this is the general way to pair a role
     * number with its payload.
     */
    constructor(typ: Int, first: Any?, second: Any?) {
        this.kind = typ
        target = first
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Runs once the referrer client has connected. OK reads the referrer through target, which
     * must be a ReferrerClient. A Facebook-looking referrer is saved, and in both handled cases
     * is_referrer_updated is written as true.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // When CrashShieldHandler reports this object as crashing, the callback does nothing. Any
        // Throwable raised below goes to handleThrowable instead of leaving the callback.
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val referrerDetails = try {
                        (target as ReferrerClient).installReferrer()
                    } catch (e: RemoteException) {
                        // A RemoteException leaves before either preference is written, so
                        // is_referrer_updated keeps whatever value it had.
                        return
                    }
                    // A null value skips the save below, but the updated flag is still written
                    // afterwards.
                    var referrerUrl = referrerDetails.a.getString("install_referrer")
                    // The referrer is saved only when StringUtils.matchesText accepts it for "fb"
                    // or for "facebook", each called with false as its third argument.
                    if (referrerUrl != null && (StringUtils.matchesText(
                            referrerUrl,
                            "fb",
                            false
                        ) || StringUtils.matchesText(referrerUrl, "facebook", false))
                    ) {
                        // Save facebook referrer into facebook shared preferences
                        SdkConfig.getApplicationContext().getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        ).edit()
                            .putString("install_referrer", referrerUrl).apply()
                    }
                    // Written on every OK that got past the RemoteException, whether or not the
                    // referrer itself was stored.
                    SdkConfig.getApplicationContext().getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE
                    ).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }
                // An unsupported referrer feature is also marked as updated. Other response codes,
                // such as SERVICE_UNAVAILABLE or DEVELOPER_ERROR, match no branch and write
                // nothing.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    SdkConfig.getApplicationContext().getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE
                    ).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

    /**
     * Rx predicate that inverts a BooleanSupplier held in target. The tested value plays no part
     * in the result.
     */
    override fun test(value: Any): Boolean {
        val asBoolean = when (kind) {
            // Kind 7 expects the RxJava 2 supplier; every other kind expects the RxJava 3 one, and
            // the wrong type throws at the cast.
            7 -> (target as BooleanSupplier).getAsBoolean()
            else -> (target as io.reactivex.rxjava3.functions.BooleanSupplier).getAsBoolean()
        }

        // Example: a supplier that returns true makes test return false, and one that returns
        // false makes it return true.
        return !asBoolean
    }

    /**
     * Kind 3: runs the stored suspend block with the downstream collector wrapped in a
     * SafeCollector bound to the caller's coroutine context.
     */
    override suspend fun collect(collector: Collector) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (target as suspend (Collector) -> Unit).invoke(safeCollector)
        } finally {
            // Sits in finally so releaseIntercepted runs whether the block returns, throws or is
            // cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    override fun onProfileCompressed() {
        // Logs only and changes no state.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Delegates the memory-cache write to target as a BitmapCache. It adds the count
     * HttpClient.byteCount returns for the bitmap as a fourth argument.
     */
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        (target as BitmapCache).set(key, bitmap, extras, HttpClient.byteCount(bitmap))
    }


    /**
     * Kind 3: target holds the block that collect invokes for each collection.
     */
    constructor(ev: suspend (Collector) -> Unit) {
        this. kind=3
        target=ev
    }

    /**
     * Performs only the cast. It throws when target is null or not a StateHolder, and otherwise
     * has no effect.
     */
    fun checkTarget() {
        target as StateHolder
    }

    /**
     * Reports a profile installer result. The code is mapped to its diagnostic name, logged, and
     * then handed to target, which must be a ProfileInstallReceiver.
     */
    override fun onResult(code: Int, content: Any?) {
        val diagnosticCode =
            when (code) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
        // Codes 6, 7 and 8 are failure results. They are logged at error level together with
        // content as the cause; all other codes are logged at debug level.
        if (code == 6 ||
            code == 7 ||
            code == 8
        ) {
            // content is cast here, so for codes 6 to 8 it must be a Throwable or null. Anything
            // else throws before setResultCode is reached.
            Log.e("ProfileInstaller", diagnosticCode,content as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticCode)
        }
        val tt=(target as ProfileInstallReceiver)

        // Runs after the log call, so every code that reaches this point is passed on to the
        // receiver.
        tt.setResultCode(code)
    }

    /**
     * Membership success: posts a TaskRunnable built with the activity to that activity's UI
     * thread. orderId is not passed into it.
     */
    override fun success(orderId: String) {
        val list = ((target as GoogleMembershipActivity))
        list?.runOnUiThread(TaskRunnable(list, 28))
    }

    /**
     * Kind 15 shares SharedDefaults.instance, and kind 29 gets a new ConcurrentHashMap of its own.
     * Any other kind gets ApiCompat28 on API 28 or later and ApiCompatLegacy below it. Example:
     * kind 4 on an API 27 device holds ApiCompatLegacy(1).
     */
    constructor(i: Int) {
        kind = i
        target = when (i) {
            15 -> SharedDefaults.instance
            29 -> ConcurrentHashMap<Any?, Any?>()
            else -> if (Build.VERSION.SDK_INT >= 28) ApiCompat28(0) else ApiCompatLegacy(1)
        }
    }
    /**
     * Kind 0 keeps the Serializable as its payload.
     */
    constructor(ev:Serializable) {
        this. kind=0
        target=ev
    }

    /**
     * Sets only kind and leaves target null, so any method that casts target to a non-null type
     * throws for such an instance.
     */
    constructor(typ:Int,ev:Boolean) {
        this.kind=typ

    }

    /**
     * Payload comes first and kind second here, the reverse of the (typ, first, second)
     * constructor.
     */
    constructor(ev: Any?, typ: Int) {
        this.kind = typ
        target = ev
    }

    /**
     * Kind 6 builds the OkHttpClient that load sends requests through. It has fixed timeouts and a
     * disk cache inside the app's cache directory.
     */
    constructor(context: Context) {
        kind = 6
        // The cache directory is created when missing. Its size limit comes from
        // DiskCacheUtils.calculateDiskCacheSize applied to that directory.
        val file = File(context.applicationContext.cacheDir, "picasso-cache")
        if (!file.exists()) {
            file.mkdirs()
        }
        val maxSize = DiskCacheUtils.calculateDiskCacheSize(file)
        val client = OkHttpClient.Builder()
        val unit = TimeUnit.MILLISECONDS
        if (unit == null) {
            throw IllegalArgumentException("unit == null")
        }
        // Each timeout is checked the same way: above Int.MAX_VALUE milliseconds or exactly zero
        // throws. With the fixed 15000, 20000 and 20000 ms used here, neither check can fire, so
        // connect is 15 s and read and write are 20 s each.
        val connectTimeout = unit.toMillis(15000L)
        if (connectTimeout > 2147483647L) {
            throw IllegalArgumentException("Timeout too large.")
        }
        if (connectTimeout == 0L) {
            throw IllegalArgumentException("Timeout too small.")
        }
        client.connectTimeout(connectTimeout, unit)
        val readTimeout = unit.toMillis(20000L)
        if (readTimeout > 2147483647L) {
            throw IllegalArgumentException("Timeout too large.")
        }
        if (readTimeout == 0L) {
            throw IllegalArgumentException("Timeout too small.")
        }
        client.readTimeout(readTimeout, unit)
        val writeTimeout = unit.toMillis(20000L)
        if (writeTimeout > 2147483647L) {
            throw IllegalArgumentException("Timeout too large.")
        }
        if (writeTimeout == 0L) {
            throw IllegalArgumentException("Timeout too small.")
        }
        client.writeTimeout(writeTimeout, unit)
        // A client without a cache is stored first, so target already holds a working client if
        // adding the cache throws.
        target = client.build()
        try {
            // The same builder gets the cache and is built again, replacing the earlier client. On
            // IOException the client without a cache stays in target.
            target = client.cache(DiskCache(file, maxSize)).build()
        } catch (e: IOException) {
            // Works without a disk cache when it can't be created
        }
    }

    /**
     * Rx BiConsumer that files value into map under a key computed from the value. Kind 8 uses an
     * RxJava 2 Function held in target; every other kind uses an RxJava 3 Function. A repeated key
     * overwrites the earlier entry. Example: with a function that returns an item's id, an item
     * with id 5 is stored under 5. map must be a MutableMap or the cast throws.
     */
    override fun accept(map: Any, value: Any) {
        when(kind){
            8->{
                (map as MutableMap<Any?, Any?>).put((target as Function<Any?, Any?>).apply(value), value)
            }
            else->{
                (map as MutableMap<Any?, Any?>).put((target as io.reactivex.rxjava3.functions.Function<Any, Any>).apply(value), value)
            }
        }
    }



    /**
     * Shows a success toast. Kind 1 treats target as a DashboradSettingActivity and shows its
     * word_successful string. Every other kind treats target as a SettingPage and shows
     * word_setting followed directly by word_successful, with no separator.
     */
    override fun success() {


        if (kind == 1) {
            val list = ((target as DashboradSettingActivity))
            ToastUtils.show(
                ResourceUtils.activityString(
                    list,
                    R.string.word_successful
                )
            )
        } else {
            val list = ((target as SettingPage))
            ToastUtils.show(
                ResourceUtils.pageString(
                    list,
                    R.string.word_setting
                ) + ResourceUtils.pageString(
                    list,
                    R.string.word_successful
                )
            )
        }
    }


    override fun trimMemory(level: Int) {
    }

    /**
     * Failure counterpart of success, with kind 2 added. Kind 1 and the default append a
     * full-width "：(", the code, ")" and the message to the failed text. Example: code 500 with
     * message "timeout" ends in "：(500)timeout".
     */
    override fun fail(errorCode: Int,  errorMsg: String) {
        when(kind){
                   1->{
                       val list = ((target as DashboradSettingActivity))
                       ToastUtils.show(
                           ResourceUtils.activityString(
                               list,
                               R.string.word_failed
                           ) + "：(" + errorCode + ")" + errorMsg
                       )
                   }
            // Kind 2 passes both code and message to a MembershipRunnable that runs on the
            // membership activity's UI thread, with no toast shown here.
            2->{
                val list = ((target as GoogleMembershipActivity))
                list?.runOnUiThread(MembershipRunnable(list, errorCode,errorMsg,1))
            }
            else->{
                val list = ((target as SettingPage))
                ToastUtils.show(
                    ResourceUtils.pageString(
                        list,
                        R.string.word_setting
                    ) + ResourceUtils.pageString(
                        list,
                        R.string.word_failed
                    ) + "：(" + errorCode + ")" + errorMsg
                )
            }
               }

    }

    /**
     * Returns the memory-cache entry for key only when the request allows memory reads and the
     * entry fits the requested size and scale. Otherwise it returns null, so the caller has to
     * load the image. weakHashMap is the request and sizeResolver is the scale mode.
     */
    fun getCacheValue(weakHashMap: ImageRequest, key: MemoryCache.Key, size: Size, sizeResolver: Scale): BitmapValue? {
        if (weakHashMap.memoryCachePolicy.readEnabled) {
            // target must be a Coil ImageLoader. A loader without a memory cache gives no hit.
            val valueReference = (target as ImageLoaderImpl).memoryCache
            var cacheValue: BitmapValue?
            if (valueReference != null) {
                // The memory cache tries its strong part first, then the weak one.
                cacheValue = valueReference[key]?.let { BitmapValue(it.bitmap, it.extras) }
            } else {
                cacheValue = null
            }
            if (cacheValue != null) {
                val bitmap = cacheValue.bitmap
                // A bitmap with a null config is checked as ARGB_8888.
                val config = bitmap.config
                val matches = run check@{
                    // Short-circuit if the cached bitmap's config is unsupported.
                    if (!BitmapChecks.isConfigValid(weakHashMap, config ?: Bitmap.Config.ARGB_8888)) {
                        return@check false
                    }
                    // An entry without the is_sampled extra counts as not sampled.
                    val isSampled = cacheValue.extras["coil#is_sampled"] as? Boolean ?: false
                    // Size.ORIGINAL accepts only a full-resolution, unsampled entry.
                    if (size == Size.ORIGINAL) {
                        return@check !isSampled
                    }

                    // Check if the transformations are equal.
                    val transformationSize = key.extras["coil#transformation_size"]
                    // When a transformation size was stored in the key, it must equal the
                    // requested size's string form exactly. No pixel comparison is made in that
                    // case.
                    if (transformationSize != null) {
                        return@check transformationSize == size.toString()
                    }

                    // Compare the size of the cached bitmap with the requested dimensions.
                    val sourceWidth = bitmap.width
                    val sourceHeight = bitmap.height
                    val sizeB = size.width
                    // A dimension that is not in pixels becomes Int.MAX_VALUE, which the exact
                    // branch below accepts for any bitmap side.
                    val sizeResolverWidth = if (sizeB is Pixels) sizeB.px else Int.MAX_VALUE
                    val sizeH = size.height
                    val sizeResolverHeight = if (sizeH is Pixels) sizeH.px else Int.MAX_VALUE
                    // computeSizeMultiplier gives the factor that fits or fills the cached bitmap
                    // into the requested box under the given Scale.
                    val scale = DecodeUtils.computeSizeMultiplier(sourceWidth, sourceHeight, sizeResolverWidth,
                        sizeResolverHeight,sizeResolver
                    )

                    val allowInexactSize = RequestUtils.allowsInexactSize(weakHashMap)
                    // For inexact requests the factor is capped at 1. The entry matches when
                    // either scaled side lands within one pixel of the target. Example: a 200x100
                    // bitmap requested at 100x100 with FIT gives 0.5, and 0.5 × 200 = 100 matches
                    // the width.
                    if (allowInexactSize) {
                        val safeScale = if (scale > 1.0) 1.0 else scale
                        if (Math.abs(sizeResolverWidth - safeScale * sourceWidth) <= 1.0 ||
                            Math.abs(sizeResolverHeight - safeScale * sourceHeight) <= 1.0
                        ) {
                            return@check true
                        }
                    } else if ((sizeResolverWidth == Int.MIN_VALUE || sizeResolverWidth == Int.MAX_VALUE ||
                                Math.abs(sizeResolverWidth - sourceWidth) <= 1) &&
                        (sizeResolverHeight == Int.MIN_VALUE || sizeResolverHeight == Int.MAX_VALUE ||
                                Math.abs(sizeResolverHeight - sourceHeight) <= 1)
                    ) {
                        return@check true
                    }

                    // Reject when the scale doesn't match the value of allowInexactSize.
                    !(scale != 1.0 && !allowInexactSize || scale > 1.0 && isSampled)
                }
                // A false result falls through to the final return null.
                if (matches) {
                    return cacheValue
                }
            }
        }
        return null
    }

    /**
     * Returns null for every key; lookups that can hit go through getCacheValue.
     */
    override fun get(key: MemoryCache.Key): BitmapValue? {
        return null
    }

    /**
     * Builds the memory-cache key for a request. An explicit memoryCacheKey wins over everything
     * else. Otherwise the first keyer that accepts data and returns a non-null string gives the
     * base key. Parameter memory keys and transformation cache keys become extras. size is the
     * request Options, and its size field is the one recorded.
     */
    fun newCacheKey(request: ImageRequest, data: Any, size: Options, eventListener: EventListener): MemoryCache.Key? {
        // Transform the input data to a key.
        val result = request.memoryCacheKey
        val transformations = request.transformations
        if (result != null) return result

        val picassoLruCache=target as ImageLoaderImpl
        // The keyers are Pair(keyer, type) entries, tried in registration order.
        val value = picassoLruCache.components.keyers
        val keyerCount = value.size
        var index = 0
        var keyerIndex = 0
        var key: String? = null
        while (true) {
            if (keyerIndex >= keyerCount) {
                key = null
                break
            }
            val pair = value[keyerIndex] as Pair<*, *>
            val keyer = pair.first as Keyer<Any>
            // isAssignableFrom lets a keyer registered for a supertype also handle subclasses of
            // data.
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                key = keyer.key(data, size)
                if (key != null) {
                    break
                }
            }
            keyerIndex++
        }
        // When no keyer produces a string, the request gets no memory-cache key at all.
        if (key == null) return null

        // Transform the request's transformations into keys.
        val parameters = request.parameters.values()
        val memoryKeys: Map<String, String>
        // An empty parameter list skips memoryCacheKeys entirely.
        if (parameters.isEmpty()) {
            memoryKeys = emptyMap()
        } else {
            memoryKeys = request.parameters.memoryCacheKeys()
        }
        // With neither transformations nor parameter keys, the key is the plain string with no
        // extras.
        if (transformations.isEmpty() && memoryKeys.isEmpty()) {
            return MemoryCache.Key(key)
        }
        val transformationExtras = memoryKeys.toMutableMap()
        if (transformations.isNotEmpty()) {
            val transformationCount = transformations.size
            while (index < transformationCount) {
                val transformation = transformations[index] as Transformation
                // Each transformation is recorded by its position. Example: two transformations
                // give coil#transformation_0 and coil#transformation_1.
                transformationExtras["coil#transformation_$index"] =
                    transformation.cacheKey
                index++
            }
            // The size is recorded only when transformations exist. getCacheValue compares this
            // entry with the requested size instead of checking pixels.
            transformationExtras["coil#transformation_size"] = size.size.toString()
        }

        return MemoryCache.Key(key, transformationExtras)


    }

    /**
     * On each animation frame, invalidates the parent of the host's animated view so the parent is
     * drawn again. That parent must be a View or the cast throws.
     */
    override fun onAnimationUpdate(view: View) {
        ((target as AnimatedViewHost).animatedView.parent as View).invalidate()
    }



    /**
     * Routes a push payload by its fromTag entry; a null map does nothing. After routing, an
     * OnCommand payload with non-empty string Data is logged whatever the tag was.
     */
    fun handlePushNotification(context: Context?, data: Map<String, Any?>?) {
        if (data == null) return
        val type: Any? = data["fromTag"]
        val notifyType: Any? = data["NotifyType"]
        var index = 0
        // An opened system notice with NotifyType "6" and a logged-in user sets
        // should_open_webview in the push_notification preferences. This happens only when a
        // context is given.
        if (type == "onSysNoticeOpened") {
            if (notifyType == "6") {
                val userModel = UserManager.instance.currentUser()
                if (userModel != null && userModel.isLoginUser()) {
                    // Only a cast: it throws when target is not the push command handler, before
                    // any preference is written.
                    target as PushCommandHandler
                    if (context != null) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        val editor = context.getSharedPreferences("push_notification", 0).edit()
                        editor.putBoolean("should_open_webview", true)
                        editor.apply()
                    }
                }
            }
        } else if (type == "onNotification") {
            // An arriving NotifyType "6" notification does three things. It launches a
            // NoticeRefreshBlock on the background dispatcher in a new scope, launches a debug
            // LogTask, and then tells each web-view listener to refresh its unread info.
            if (notifyType == "6") {
                val scope = CoroutineLauncher.newScope()
                val dispatcher = LogLevel.background
                CoroutineLauncher.launch(
                    scope,
                    dispatcher,
                    NoticeRefreshBlock(2, null, 5),
                    2
                )
                val mkWebBridge = MkWebBridge.instance
                CoroutineLauncher.launch(
                    LogFormatter.checkedScope("MKWebMgr", "tag", "onRefreshServiceUnreadInfo ToMKBrowser", "msg"),
                    dispatcher,
                    LogTask("DEBUG", "MKWebMgr", "onRefreshServiceUnreadInfo ToMKBrowser", null, 8),
                    2
                )
                // The count is read once before the loop, so listeners added during the loop are
                // not called. Each listener must be an MKBrowserListener or the cast throws.
                val listeners = mkWebBridge.listeners
                val count = listeners.size
                while (index < count) {
                    val listener = listeners[index]
                    index++
                    (listener as MkWebViewManager.MKBrowserListener).onRefreshServiceUnreadInfo()
                }
            }
        } else {
            type == "onMessage"
        }

        // Checked for every fromTag, including tags that matched no branch above.
        if (data["Type"] == "OnCommand") {
            val fdData: Any? = data["Data"]
            val json = fdData as? String
            // Data that is not a string, or is empty, is not logged.
            if (json != null && json.isNotEmpty()) {
                Log.i("FdAppPushCommandManager", "OnCommand Data = $json ,fromTag = $type")
            }
            }
    }

    /**
     * maxFileSize is read as bit flags. 0 sends no Cache-Control. Bit 4 forces
     * CacheControl.FORCE_CACHE whatever else is set. Otherwise bit 1 adds no-cache and bit 2 adds
     * no-store, so 3 sets both.
     */
    override fun load(uri: Uri, maxFileSize: Int): Response {
        // Example: 5 includes bit 4, so FORCE_CACHE is used. 3 gives "no-cache, no-store", and 8
        // sets none of the three bits, which builds an empty control.
        val control: CacheControl? = if (maxFileSize != 0) {
            if ((maxFileSize and 4) != 0) {
                CacheControl.FORCE_CACHE
            } else {
                val controlBuilder = CacheControlBuilder()
                if ((maxFileSize and 1) != 0) {
                    controlBuilder.noCache()
                }
                if ((maxFileSize and 2) != 0) {
                    controlBuilder.noStore()
                }
                controlBuilder.build()
            }
        } else null

        val ease = RequestBuilder()
        ease.url(uri.toString())
        if (control != null) {
            val cacheControl = control.toString()
            // An empty control text, as from 8, removes the header instead of sending an empty
            // Cache-Control.
            if (cacheControl.isEmpty()) {
                ease.removeHeader("Cache-Control")
            } else {
                ease.header("Cache-Control", cacheControl)
            }
        }
        // target must be the kind 6 client built by the Context constructor.
        val client = (target as OkHttpClient)
        val request = ease.build()
        // The client fills in its own defaults (proxy, sockets, TLS, pool) and runs the call once.
        val response = client.newCall(request).execute()

        val code = response.code


        // Any status of 300 or above closes the body and throws a ResponseException carrying the
        // status line, the flag value and the code. This includes redirects the client did not
        // follow.
        if (code >= 300) {
            response.body?.close()
            throw ResponseException(code.toString() + " " + response.message, maxFileSize, code)
        }

        // A non-null cacheResponse means the disk cache took part in serving the response, and
        // that is reported as the third field.
        val cacheResponse = response.cacheResponse
        // The stream is returned open and the caller owns it and must close it. contentLength is
        // -1 when the server sent no length.
        val body = response.body!!
        return Response(
            body.source().inputStream(),
            body.contentLength(),
            cacheResponse != null
        )

    }

    companion object {

        /**
         * Wraps a memory-cache hit as a Coil SuccessResult with MEMORY_CACHE as its data source.
         * The disk cache key and the sampled flag are copied from the entry's extras, and a
         * missing flag means not sampled.
         */
        @JvmStatic
        fun newSuccessResult(
            chain: VideoHolder?,
            request: ImageRequest,
            key: MemoryCache.Key,
            value: BitmapValue
        ): SuccessResult {
            val bitmap = value.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val dataSource = DataSourceType.MEMORY_CACHE
            val extras = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val configs = VALID_CONFIGS
            // placeholderCached is true only when a VideoHolder is given and it reports a cached
            // placeholder.
            val placeholderCached = chain != null && chain.cachedPlaceholder
            return SuccessResult(drawable, request, dataSource, key, diskCacheKey, isSampled, placeholderCached)
        }

        /** Parses SVG path data into path nodes, using the helper's target as the float buffer. */
        @JvmStatic
        fun parsePathNodes(helper: DispatchHelper, pathData: String): ArrayList<Any> {
            // Trims the text, then repeatedly finds a command letter, reads its numbers into
            // helper.target and emits nodes. On entry, helper.target must be a FloatArray with at
            // least one slot, because the first value is written before any growth.
            val nodes = ArrayList<Any>()
            var end = pathData.length
            var start = 0
            // Any character at or below space counts as whitespace at both ends.
            while (start < end && pathData[start] <= ' ') {
                start++
            }
            while (end > start && pathData[end - 1] <= ' ') {
                end--
            }
            var count = 0
            while (start < end) {
                var command = '\u0000'
                var index = start
                // Skip to the next command letter; 'e' belongs to numbers
                while (true) {
                    index = start + 1
                    command = pathData[start]
                    // OR with 0x20 folds ASCII upper case to lower. The product is at most 0 only
                    // for 'a' through 'z', so digits, signs and dots are skipped, and 'e' is
                    // skipped as well.
                    val lower = command.code or 0x20
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    // Reaching the end without a letter ends the parse, because no command was
                    // found.
                    if (index >= end) {
                        command = '\u0000'
                        break
                    }
                    start = index
                }
                if (command != '\u0000') {
                    // Z and z take no numbers and produce just Close, so their arguments are not
                    // scanned.
                    if ((command.code or 0x20) != 'z'.code) {
                        count = 0
                        while (true) {
                            // Whitespace is skipped before each number.
                            if (index < end && pathData[index] <= ' ') {
                                index++
                                continue
                            }
                            val savedCount = count
                            // End index in the high 32 bits, float bits (NaN when there is no number) in the low 32 bits
                            val packed: Long = run number@{
                                // End of input yields NaN, which stops the argument loop.
                                if (index == end) {
                                    return@number (index.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                var ch = pathData[index]
                                // Only '-' is read as a sign. A '+' or any other non-digit finds
                                // no digits and yields NaN without moving index.
                                val negative = ch == '-'
                                var digitsStart: Int
                                if (negative) {
                                    digitsStart = index + 1
                                    if (digitsStart == end) {
                                        return@number (digitsStart.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                    ch = pathData[digitsStart]
                                    // After '-', a digit or '.' must follow. Subtracting 48 and
                                    // taking a char gives 10 or more for anything outside '0' to
                                    // '9', because values below '0' wrap to large chars.
                                    if ((ch.code - 48).toChar() >= '\n' && ch != '.') {
                                        return@number (digitsStart.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                } else {
                                    digitsStart = index
                                }
                                val textLength = pathData.length
                                var signBits = 0L
                                var intEnd = digitsStart
                                var mantissa = 0L
                                // Integer digits build mantissa. With more than 19 significant
                                // digits the mantissa is rebuilt further down.
                                while (intEnd != end) {
                                    val digit = ch.code - 48
                                    if (digit.toChar() >= '\n') {
                                        break
                                    }
                                    mantissa = mantissa * 10L + digit
                                    ch = if (++intEnd < textLength) pathData[intEnd] else '\u0000'
                                }
                                var digitCount = intEnd - digitsStart
                                var fractionEnd: Int
                                val fractionStart: Int
                                var exponent: Int
                                if (intEnd != end && ch == '.') {
                                    fractionStart = intEnd + 1
                                    fractionEnd = fractionStart
                                    // Four fraction digits at a time
                                    while (end - fractionEnd >= 4) {
                                        val chars = pathData[fractionEnd].code.toLong() or (pathData[fractionEnd + 1].code.toLong() shl 16) or (pathData[fractionEnd + 2].code.toLong() shl 32) or (pathData[fractionEnd + 3].code.toLong() shl 48)
                                        val offset = chars - 13511005043687472L
                                        val fourDigits = if ((((chars + 19703549022044230L) or offset) and 0x7f007f007f007fL.inv()) != 0L) {
                                            -1
                                        } else {
                                            ((offset * 281475406208040961L) ushr 48).toInt()
                                        }
                                        // A -1 result ends the four-at-a-time loop, and the
                                        // single-digit loop below reads the rest of the fraction.
                                        if (fourDigits < 0) {
                                            break
                                        }
                                        mantissa = mantissa * 10000L + fourDigits
                                        fractionEnd += 4
                                    }
                                    ch = if (fractionEnd < textLength) pathData[fractionEnd] else '\u0000'
                                    while (fractionEnd != end) {
                                        val digit = ch.code - 48
                                        if (digit.toChar() >= '\n') {
                                            break
                                        }
                                        mantissa = mantissa * 10L + digit
                                        if (++fractionEnd < textLength) {
                                            ch = pathData[fractionEnd]
                                            continue
                                        }
                                        ch = '\u0000'
                                    }
                                    // exponent becomes minus the number of fraction digits, and
                                    // digitCount covers both parts. Example: "12.345" gives
                                    // mantissa 12345, exponent -3 and digitCount 5.
                                    exponent = fractionStart - fractionEnd
                                    digitCount -= exponent
                                } else {
                                    fractionEnd = intEnd
                                    fractionStart = fractionEnd
                                    exponent = 0
                                }
                                // No digits at all, as in "." or "-.", yields NaN at fractionEnd.
                                if (digitCount != 0) {
                                    var numberEnd: Int
                                    var exponentValue: Int
                                    // Optional exponent with its own sign. Its value stops growing
                                    // once it reaches 1024, so a very long exponent stays at most
                                    // 10239 and cannot overflow.
                                    if ((ch.code or 0x20) == 'e'.code) {
                                        numberEnd = fractionEnd + 1
                                        val signChar = if (numberEnd < textLength) pathData[numberEnd] else '\u0000'
                                        val negativeExponent = signChar == '-'
                                        if (negativeExponent || signChar == '+') {
                                            numberEnd = fractionEnd + 2
                                        }
                                        var expDigit = pathData[numberEnd].code
                                        exponentValue = 0
                                        while (numberEnd != end) {
                                            expDigit -= 48
                                            if (expDigit.toChar() >= '\n') {
                                                break
                                            }
                                            if (exponentValue < 1024) {
                                                exponentValue = exponentValue * 10 + expDigit
                                            }
                                            expDigit = if (++numberEnd < textLength) pathData[numberEnd].code else 0
                                        }
                                        if (negativeExponent) {
                                            exponentValue = -exponentValue
                                        }
                                        exponent += exponentValue
                                    } else {
                                        numberEnd = fractionEnd
                                        exponentValue = 0
                                    }
                                    val truncated: Boolean
                                    // More than 19 digits do not fit a long exactly. Leading zeros
                                    // and the dot are discounted first. If there are still too
                                    // many, mantissa is rebuilt from the leading digits until it
                                    // reaches 10^18, exponent is set from the digits left over,
                                    // and truncated is set.
                                    if (digitCount > 19) {
                                        var scanChar = pathData[digitsStart]
                                        var scan = digitsStart
                                        while (numberEnd != end && (scanChar == '0' || scanChar == '.')) {
                                            if (scanChar == '0') {
                                                digitCount--
                                            }
                                            scan++
                                            scanChar = if (scan < textLength) pathData[scan] else '\u0000'
                                        }
                                        if (digitCount > 19) {
                                            // Re-read the digits until the mantissa reaches 10^18
                                            var digit = pathData[digitsStart].code
                                            mantissa = 0L
                                            while (digitsStart != intEnd && java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) < 0) {
                                                digit -= 48
                                                mantissa = mantissa * 10L + digit
                                                if (++digitsStart < textLength) {
                                                    digit = pathData[digitsStart].code
                                                    continue
                                                }
                                                digit = 0
                                            }
                                            if (java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) >= 0) {
                                                exponent = intEnd - digitsStart + exponentValue
                                            } else {
                                                var fractionDigit = pathData[fractionStart].code
                                                var fractionPos = fractionStart
                                                while (fractionPos != fractionEnd && java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) < 0) {
                                                    fractionDigit -= 48
                                                    mantissa = mantissa * 10L + fractionDigit
                                                    if (++fractionPos < textLength) {
                                                        fractionDigit = pathData[fractionPos].code
                                                        continue
                                                    }
                                                    fractionDigit = 0
                                                }
                                                exponent = fractionStart - fractionPos + exponentValue
                                            }
                                            truncated = true
                                        } else {
                                            truncated = false
                                        }
                                    } else {
                                        truncated = false
                                    }
                                    val high: Long
                                    val bits: Int
                                    // Small case: exponent from -10 to 10, not truncated and
                                    // mantissa at most 16777216, computed in float with
                                    // POWERS_OF_TEN. Example: "12.345" gives 12345f /
                                    // POWERS_OF_TEN[3].
                                    if (-10 <= exponent && exponent < 11 && !truncated && java.lang.Long.compareUnsigned(mantissa, 16777216L) <= 0) {
                                        // Small mantissa and exponent: exact float arithmetic
                                        val whole = mantissa.toFloat()
                                        val powers = FastFloatTables.POWERS_OF_TEN
                                        var result = if (exponent < 0) whole / powers[-exponent] else whole * powers[exponent]
                                        if (negative) {
                                            result = -result
                                        }
                                        high = numberEnd.toLong() shl 32
                                        bits = result.toRawBits()
                                    } else if (mantissa == 0L) {
                                        high = numberEnd.toLong() shl 32
                                        bits = (if (negative) -0.0f else 0.0f).toRawBits()
                                    } else if (-126 <= exponent && exponent < 128) {
                                        // 128-bit product of the mantissa and the table factor
                                        val factor = FastFloatTables.MANTISSA_FACTORS[exponent + 325]
                                        val shift = mantissa.countLeadingZeroBits()
                                        val normalized = mantissa shl shift
                                        val lowBits = normalized and 0xffffffffL
                                        val highBits = normalized ushr 32
                                        val factorLow = factor and 0xffffffffL
                                        val factorHigh = factor ushr 32
                                        val cross = factorHigh * lowBits
                                        // Only the upper 64 bits of the product are kept; the
                                        // lower parts contribute through their carries.
                                        val product = highBits * factorHigh + ((highBits * factorLow + ((lowBits * factorLow) ushr 32) + (cross and 0xffffffffL)) ushr 32) + (cross ushr 32)
                                        val upperBit = (product ushr 63).toInt()
                                        val shifted = product ushr (upperBit + 9)
                                        var binaryShift = shift + (upperBit xor 1)
                                        val lowNine = product and 0x1ffL
                                        if (lowNine != 511L && (lowNine != 0L || (3L and shifted) != 1L)) {
                                            var rounded = (shifted + 1L) ushr 1
                                            if (rounded >= 9007199254740992L) {
                                                binaryShift--
                                                rounded = 4503599627370496L
                                            }
                                            val significand = rounded and 0x10000000000000L.inv()
                                            val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - binaryShift
                                            if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                                val doubleBits = (biasedExponent shl 52) or significand
                                                if (negative) {
                                                    signBits = Long.MIN_VALUE
                                                }
                                                val converted = Double.fromBits(doubleBits or signBits).toFloat()
                                                high = numberEnd.toLong() shl 32
                                                bits = converted.toRawBits()
                                            } else {
                                                // Parses the exact text from the number's start,
                                                // including '-', so the platform parser decides the
                                                // value.
                                                val text = pathData.substring(index, numberEnd)
                                                val parsed = text.toFloat()
                                                high = numberEnd.toLong() shl 32
                                                bits = parsed.toRawBits()
                                            }
                                        } else {
                                            val text = pathData.substring(index, numberEnd)
                                            val parsed = text.toFloat()
                                            high = numberEnd.toLong() shl 32
                                            bits = parsed.toRawBits()
                                        }
                                    } else {
                                        // Exponents outside -126 to 127 that missed the earlier
                                        // cases also go straight to the platform parser.
                                        val text = pathData.substring(index, numberEnd)
                                        val parsed = text.toFloat()
                                        high = numberEnd.toLong() shl 32
                                        bits = parsed.toRawBits()
                                    }
                                    high or (bits.toLong() and 0xffffffffL)
                                } else {
                                    (fractionEnd.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                            }
                            // Unpacks the end index and the float value; the next scan resumes at
                            // that index.
                            index = (packed ushr 32).toInt()
                            val value = Float.fromBits((packed and 0xffffffffL).toInt())
                            // Each value is stored at savedCount. When the buffer fills up, a
                            // doubled array replaces helper.target. Example: with size 2, the
                            // second value brings count to 2 and a 4-slot array takes its place.
                            if (!value.isNaN()) {
                                val buffer = helper.target as FloatArray
                                count = savedCount + 1
                                buffer[savedCount] = value
                                if (count >= buffer.size) {
                                    val grown = FloatArray(count * 2)
                                    helper.target = grown
                                    buffer.copyInto(grown, 0, 0, buffer.size)
                                }
                            } else {
                                count = savedCount
                            }
                            // Any number of commas after a number are skipped.
                            while (index < end && pathData[index] == ',') {
                                index++
                            }
                            // Stops at the end or at the first thing that is not a number. That
                            // leaves index on the next command letter.
                            if (index >= end || value.isNaN()) {
                                break
                            }
                        }
                    }
                    start = index
                    // Read after the loop because target may have been replaced by a grown array.
                    val args = helper.target as FloatArray
                    // Any command letter not listed below throws IllegalArgumentException.
                    when (command) {
                        'A' -> {
                            // Groups of seven arguments make one arc, and the fourth and fifth
                            // become flags that are true for any nonzero value. Arguments that do
                            // not fill a whole group are dropped. Example: count 14 gives two
                            // arcs, count 10 gives one.
                            for (i in 0..count - 7 step 7) {
                                nodes.add(ArcTo(args[i], args[i + 1], args[i + 2],
                                    args[i + 3].compareTo(0.0f) != 0, args[i + 4].compareTo(0.0f) != 0,
                                    args[i + 5], args[i + 6]))
                            }
                        }
                        'C' -> {
                            // Six arguments per curve; a partial group is dropped.
                            for (i in 0..count - 6 step 6) {
                                nodes.add(CurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                            }
                        }
                        'H' -> {
                            // Every argument becomes its own horizontal line.
                            for (i in 0..count - 1) {
                                nodes.add(HorizontalTo(args[i]))
                            }
                        }
                        'L' -> {
                            // Pairs of arguments; an odd last value is dropped.
                            for (i in 0..count - 2 step 2) {
                                nodes.add(LineTo(args[i], args[i + 1]))
                            }
                        }
                        'M' -> {
                            // The first pair is the move, and any further pairs become LineTo,
                            // following SVG's implicit lineto rule. Fewer than two arguments add
                            // nothing.
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(MoveTo(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(LineTo(args[i], args[i + 1]))
                                }
                            }
                        }
                        'Q' -> {
                            // Four arguments per quadratic; a partial group is dropped.
                            for (i in 0..count - 4 step 4) {
                                nodes.add(QuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        'S' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(ReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        'T' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(ReflectiveQuadTo(args[i], args[i + 1]))
                            }
                        }
                        'V' -> {
                            for (i in 0..count - 1) {
                                nodes.add(VerticalTo(args[i]))
                            }
                        }
                        'Z', 'z' -> {
                            // Close is added once and takes no arguments.
                            nodes.add(Close)
                        }
                        'a' -> {
                            for (i in 0..count - 7 step 7) {
                                nodes.add(RelativeArcTo(args[i], args[i + 1], args[i + 2],
                                    args[i + 3].compareTo(0.0f) != 0, args[i + 4].compareTo(0.0f) != 0,
                                    args[i + 5], args[i + 6]))
                            }
                        }
                        'c' -> {
                            for (i in 0..count - 6 step 6) {
                                nodes.add(RelativeCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                            }
                        }
                        'h' -> {
                            for (i in 0..count - 1) {
                                nodes.add(RelativeHorizontalTo(args[i]))
                            }
                        }
                        'l' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(RelativeLineTo(args[i], args[i + 1]))
                            }
                        }
                        'm' -> {
                            // Same as M, but the extra pairs become RelativeLineTo.
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(RelativeMoveTo(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(RelativeLineTo(args[i], args[i + 1]))
                                }
                            }
                        }
                        'q' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(RelativeQuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        's' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(RelativeReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        't' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(RelativeReflectiveQuadTo(args[i], args[i + 1]))
                            }
                        }
                        'v' -> {
                            for (i in 0..count - 1) {
                                nodes.add(RelativeVerticalTo(args[i]))
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                    // continue skips the start = index below; only the case with no command
                    // reaches that line.
                    continue
                }
                // No command was found, and index is already at end, so the outer loop exits.
                start = index
            }
            // Nodes come back in source order, one or more per command.
            return nodes
        }
    }
}
