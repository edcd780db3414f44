/*
 * Keeps an integer kind and two untyped slots, primary and secondary, and lets one class play many
 * unrelated roles. Each constructor picks the kind and the objects for one role. Each method casts
 * the slots to the types its role expects, so a method must be called only on an instance built by
 * the matching constructor, or the cast throws. Several kinds share state across calls: a modular
 * polynomial in a field with a coefficient array, a message queue drained through a Handler, a
 * Room database with its insert adapter, a disk cache, and a file lock with its channel. The
 * companion helpers hash a request URL, copy a response body while reporting progress, read a
 * strict decimal int, and acquire the file lock.
 */
package app.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.collection.MutableObjectIntMap
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy.SlotIdsSet
import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import java.text.BreakIterator as BreakFinder
import cache.CacheEntry
import cache.CacheUtils
import cache.DiskCache
import cache.NamedThreadFactory
import caching.CacheBridge
import collectors.MappingCollector
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.briteto.parent.command.mainhub.CommandCallback
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageOption
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.OssDataModel
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.screenshot.ScreenMonitorActivity
import com.google.android.gms.internal.firebase_auth_api.zzaem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.drabelia.mkbase.utils.ToastHelper
import com.yiqicheng.parental.R
import compare.ItemEquivalence
import coroutines.DispatcherPool as ContextHolder
import coroutines.CoroutineLauncher as Launcher
import download.ProgressRelay
import download.ResponseParser
import kotlin.jvm.functions.Function2 as ComputeFunction
import okhttp3.Request as HttpRequest
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Function
import keys.KeySelector
import kotlin.jvm.internal.Ref
import layout.PaddingSnapshot
import layout.ViewDirection
import app.activity.actions.BackgroundJob as LogReportBlock
import mapping.MapStep
import androidx.collection.SparseArrayCompat as IndexedStore
import modulus.ModulusField
import observers.SetObserver
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.ByteString
import logging.LogFormatter as InlineHelpers
import output.OutputFactory
import posting.PostTask
import progress.ProgressCallback
import app.push2.PushCommandManager as PushReadyListener
import queue.QueuedAction
import kotlin.reflect.KClass as ClassDescriptor
import kotlin.reflect.KType as TypeDescriptor
import resources.ResourceText
import responses.ResponseChecks
import rxhttp.wrapper.entity.DownloadOffSize
import rxhttp.wrapper.entity.ExpandOutputStream
import scheduling.QueueStepRunnable
import app.text.segment.BoundaryFinder as SegmentFinder
import serialization.ValueSerializer
import serialcache.TypeArgumentCache as ParametrizedCache
import serialcache.TypeKey
import serialcache.CacheEntry as TypeResultCache
import streamcopy.StreamCopier
import kotlinx.coroutines.flow.FlowCollector as ValueSink
import kotlinx.coroutines.flow.Flow as ValueSource
import strings.Concat
import support.UiRunnable
import tasks.FailureNoticeBlock
import text.StringOps
import textinput.TextChangeWatcher
import textinput.WatchingEditableFactory
import ui.ErrorMessageRunnable
import verification.StatusCallback
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * The primary and secondary slots are mutable, so a constructor body may replace what the primary
 * constructor stored. kind decides the branches in toString and fail, and the kind passed by each
 * secondary constructor shows which role the instance plays.
 */
class MultiRoleHolder(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : SegmentFinder, ItemEquivalence, ValueSource<Any?>, BiConsumer<Any, Any>, SetObserver, CommonCallback,
    OnCompleteListener<Any?>, CommandCallback, StatusCallback, ParametrizedCache, OnApplyWindowInsetsListener,
    ResponseParser {

    /**
     * flag is not read, and both slots start as null, so the caller must assign primary and
     * secondary before calling any method that casts them.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)
    /**
     * Holds a message queue in primary and the Handler that runs it in secondary, the pair that
     * enqueue and scheduleNext work on.
     */
    constructor(handler: Handler) : this(21, LinkedList<Any?>(), handler)
    /**
     * secondary starts as null, so downloadToFile copies without progress reporting unless a
     * ProgressCallback is stored there later.
     */
    constructor(osFactory: OutputFactory) : this(22, osFactory, null)
    /**
     * The insert adapter is built over the same database as primary, so the transactions in
     * insertOssData and insertAll cover its writes.
     */
    constructor(db: AppDb) : this(0, db, LocationGeoInsertAdapter(db, 5))

    /**
     * Builds a polynomial whose coefficients are stored highest degree first. An empty array
     * throws IllegalArgumentException, because isZero, degree and getCoefficient all need at least
     * one element.
     */
    constructor(field: ModulusField, coefficients: IntArray) : this(10, field, null) {
        if (coefficients.isEmpty()) {
            throw IllegalArgumentException()
        }
        val length = coefficients.size
        // Starts at 1 because the branch below runs only when index 0 is already zero. For
        // [0,0,3,5] the loop stops at 2 and keeps [3,5]. For [0,0] it reaches the length and
        // stores [0], the single zero form that isZero tests.
        var firstNonZero = 1
        if (length > 1 && coefficients[0] == 0) {
            // Drop leading zero coefficients
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                this.secondary = intArrayOf(0)
            } else {
                val trimmedLength = length - firstNonZero
                val trimmed = IntArray(trimmedLength)
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmedLength)
                this.secondary = trimmed
            }
        } else {
            // A one-element array or one with a nonzero leading coefficient is stored as the same
            // array reference, so later writes by the caller show through.
            this.secondary = coefficients
        }
    }

    /**
     * The map counts elements per key during evictOverused, and the selector also drives
     * equivalent.
     */
    constructor(selector: KeySelector) : this(11, selector, MutableObjectIntMap<Any?>())
    /**
     * The concurrent map holds one result cache per Java class for resolveCached. Because it is
     * concurrent, threads can share the cache.
     */
    constructor(compute: ComputeFunction<Any?, Any?, Any?>) : this(18, compute, ConcurrentHashMap<Any?, Any?>())

    constructor(directory: File, maxSize: Long) : this(
        3, null, null
    ) {
        // The bridge receives this holder, so it can reach the DiskCache that is stored in
        // secondary below.
        this.primary = CacheBridge(this, 12)
        val keyPattern = DiskCache.keyPattern
        // A zero or negative size fails fast with IllegalArgumentException before any thread or
        // cache is created.
        require(maxSize > 0L) { "maxSize <= 0" }
        val unit = TimeUnit.SECONDS
        val queue = LinkedBlockingQueue<Runnable>()
        val emptyBytes = CacheUtils.emptyBytes
        val threadFactory = NamedThreadFactory("OkHttp DiskLruCache")
        // There are no core threads and at most one worker, and the queue is unbounded, so cache
        // tasks run one at a time. The worker exits after 60 idle seconds.
        val executor = ThreadPoolExecutor(0, 1, 60L, unit, queue, threadFactory)
        this.secondary = DiskCache(directory, maxSize, executor)
    }

    /**
     * The watcher is kept in secondary and also registered on the field, so it sees every text
     * change.
     */
    constructor(editText: EditText) : this(17, editText, null) {
        val watcher = TextChangeWatcher(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking creates the shared factory once per process. The outer check
        // avoids taking the lock after the factory exists, and the inner check stops two threads
        // from both creating it.
        if (WatchingEditableFactory.instance == null) {
            synchronized(WatchingEditableFactory.lock) {
                if (WatchingEditableFactory.instance == null) {
                    val factory = WatchingEditableFactory()
                    try {
                        // Loads the class by name without initializing it. A failure is swallowed,
                        // and the factory is still published, with watcherClass left unchanged.
                        WatchingEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatchingEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    WatchingEditableFactory.instance = factory
                }
            }
        }
        // Installs the shared factory, so every Editable the field creates afterwards comes from
        // it.
        editText.setEditableFactory(WatchingEditableFactory.instance)
    }

    /**
     * Kind 6 gets two insertion-ordered maps. Every other kind gets two sparse arrays with an
     * initial capacity of 0.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            6 -> {
                this.primary = LinkedHashMap<Any?, Any?>()
                this.secondary = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                this.primary = IndexedStore<Any?>(0)
                this.secondary = IndexedStore<Any?>(0)
            }
        }
    }

    /**
     * Undoes createCrossProcessLock: the lock is released first, then the channel is closed. If
     * release throws an IOException, the error is logged and the close call is not reached.
     */
    fun releaseLock() {
        try {
            (this.secondary as FileLock).release()
            (this.primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    @Throws(IOException::class)
    fun removeEntry(request: HttpRequest) {
        // The cache key is the hex MD5 of the request URL, the same form computeMd5 produces for
        // every cached request.
        val diskCache = this.secondary as DiskCache
        val key = computeMd5(request)
        // All steps run while holding the cache's monitor, so initialization, the closed check and
        // removal cannot interleave with other synchronized cache work on the same instance.
        synchronized(diskCache) {
            diskCache.initialize()
            diskCache.checkNotClosed()
            DiskCache.validateKey(key)
            // A URL that has no entry returns without error, so removing an entry twice is
            // harmless.
            val entry = diskCache.lruEntries[key] as CacheEntry? ?: return
            diskCache.removeEntry(entry)
        }
    }

    /**
     * Subtracts by adding the coefficient-wise negation of other. Both polynomials must share the
     * same field, and subtracting zero returns this instance itself.
     */
    fun subtract(other: MultiRoleHolder): MultiRoleHolder {
        if (!(this.primary as ModulusField).equals(other.primary as ModulusField)) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        } else if (other.isZero()) {
            return this
        } else {
            val field = other.primary as ModulusField
            val coefficients = other.secondary as IntArray
            val length = coefficients.size
            val negated = IntArray(length)
            // The final remainder maps a zero coefficient to 0 instead of 929, so a 0 stays 0 and
            // a 5 becomes 924.
            for (i in 0 until length) {
                val coefficient = coefficients[i]
                // Negation modulo 929
                negated[i] = (929 - coefficient) % 929
            }
            return add(MultiRoleHolder(field, negated))
        }
    }

    /**
     * Uses a two-level cache: first the Java class of key, then the list of type arguments. The
     * compute function runs only on a miss.
     */
    override fun resolveCached(key: ClassDescriptor<*>, types: ArrayList<Any?>): Result<Any?> {
        val cachesByClass = this.secondary as ConcurrentHashMap<Any, Any>
        val javaClass = key.java
        var cache: Any? = cachesByClass[javaClass]
        if (cache == null) {
            cache = TypeResultCache()
            // putIfAbsent settles a race. If another thread stored a cache first, its cache is
            // used, so all threads share one cache per class.
            val existing = cachesByClass.putIfAbsent(javaClass, cache)
            if (existing != null) {
                cache = existing
            }
        }
        val typeCache = cache as TypeResultCache
        // The lookup key is a list with one TypeKey per type argument, kept in the original order.
        val list = ArrayList<TypeKey>(types.size)
        val size = types.size
        var i = 0
        while (i < size) {
            val item = types[i]
            i++
            val type = item as TypeDescriptor
            list.add(TypeKey(type))
        }
        val results = typeCache.serializers
        var result = results[list]
        if (result == null) {
            // runCatching stores a failure as a Result too, so a compute function that throws is
            // not called again for the same class and types.
            val computed = runCatching {
                (this.primary as ComputeFunction<Any?, Any?, Any?>).invoke(key, types) as ValueSerializer?
            }
            // If another thread stored a result in the meantime, that result is returned and the
            // value computed here is dropped.
            result = results.putIfAbsent(list, computed)
            if (result == null) {
                result = computed
            }
        }
        return result as Result<Any?>
    }

    /**
     * Both functions receive the same element: secondary gives the map key and primary gives the
     * value. A repeated key overwrites the earlier value.
     */
    override fun accept(o: Any, o1: Any) {
        (o as MutableMap<Any?, Any?>)[(this.secondary as Function<Any?, Any?>).apply(o1)] =
            (this.primary as Function<Any?, Any?>).apply(o1)
    }

    /**
     * Advances to the next boundary that does not sit on whitespace. If the finder reports
     * boundaries at 2, 3 and 5 in "ab cd", a call from 0 skips 2 (a space) and returns 3. A call
     * from 3 reaches 5, which is the text length, so it returns -1.
     */
    override fun nextStartBoundary(i: Int): Int {
        var idx: Int = i
        val text = this.primary as CharSequence
        do {
            val nextBoundary = (this.secondary as BreakFinder).following(idx)
            val eq = nextBoundary == -1
            if (eq || nextBoundary == text.length) {
                return -1
            }
            idx = nextBoundary
        } while (Character.isWhitespace(text[idx]))
        return idx
    }

    /**
     * Moves back boundary by boundary until the character at the boundary is not whitespace, and
     * returns -1 once the finder has no earlier boundary.
     */
    override fun previousStartBoundary(i: Int): Int {
        var idx: Int = i
        do {
            idx = (this.secondary as BreakFinder).preceding(idx)
            if (idx == -1) {
                return -1
            }
        } while (Character.isWhitespace((this.primary as CharSequence)[idx]))
        return idx
    }

    /**
     * Tests the character before each boundary, so the text length is a valid answer. With
     * boundaries 2, 3 and 5 in "ab cd", a call from 2 skips 3 (index 2 is a space) and returns 5.
     */
    override fun nextEndBoundary(i: Int): Int {
        var idx: Int = i
        do {
            idx = (this.secondary as BreakFinder).following(idx)
            if (idx == -1) {
                return -1
            }
        } while (Character.isWhitespace((this.primary as CharSequence)[idx - 1]))
        return idx
    }

    /**
     * The counts are cleared on each call, so the limit applies only within the set passed to this
     * call.
     */
    override fun evictOverused(observed: SlotIdsSet) {
        val counts = this.secondary as MutableObjectIntMap<Any?>
        counts.clear()
        // Keeps at most 7 items per key. The walk reads the next link before the current element
        // can be removed, so removal does not cut the walk short.
        observed.fastForEach { element ->
            val key = (this.primary as KeySelector).keyOf(element)
            // A key not seen yet starts at 0. Once a key's count reaches 7, that element and every
            // later one with the same key are removed, because the count stays at 7.
            val count = counts.getOrDefault(key, 0)
            if (count == 7) {
                observed.remove(element)
            } else {
                counts[key] = count + 1
            }
        }
    }

    /**
     * Kind 5 shows the message and flips the switch back, undoing the toggle that started the
     * request. Every other kind shows the error on the activity's UI thread.
     */
    override fun fail(code: Int, message: String) {
        when (this.kind) {
            5 -> {
                ToastHelper.show(message)
                val switch = this.primary as SwitchCompat
                switch.isChecked = !switch.isChecked
            }

            else -> {
                val activity = this.primary as GoogleIncrementPackageActivity
                activity.runOnUiThread(ErrorMessageRunnable(activity, message))
            }
        }
    }

    /**
     * Kotlin == calls equals on the two keys and also handles null keys, so two elements are
     * equivalent exactly when the selector maps them to equal keys.
     */
    override fun equivalent(o: Any?, o1: Any?): Boolean {
        val selector = this.primary as KeySelector
        return selector.keyOf(o) == selector.keyOf(o1)
    }

    /**
     * The upstream flow is collected into a MappingCollector that wraps the downstream sink, so
     * each value passes through the MapStep before it reaches the sink.
     */
    override suspend fun collect(sink: ValueSink<Any?>) {
        (this.primary as ValueSource<Any?>).collect(MappingCollector(3, sink, this.secondary as MapStep))
    }

    /**
     * Like nextEndBoundary, but moving backwards. Boundary 0 is rejected as well, since no
     * character comes before it, which also keeps idx - 1 within range.
     */
    override fun previousEndBoundary(i: Int): Int {
        var idx: Int = i
        do {
            idx = (this.secondary as BreakFinder).preceding(idx)
            if (idx == -1 || idx == 0) {
                return -1
            }
        } while (Character.isWhitespace((this.primary as CharSequence)[idx - 1]))
        return idx
    }

    @Throws(IOException::class)
    override fun downloadToFile(response: Response): Any? {
        // throwIfFail either returns the body of an acceptable response or throws, so the code
        // below only ever sees a usable body.
        val body: ResponseBody = ResponseChecks.throwIfFail(response)
        val osFactory = this.primary as OutputFactory

        var localPath = osFactory.localPath
        // A path ending in "/%s" or "/%1$s" is a template: the last segment is replaced by a file
        // name taken from the response. The true argument makes the suffix test ignore case.
        if (StringOps.endsWith(localPath, "/%s", true) || StringOps.endsWith(localPath, "/%1\$s", true)) {
            val disposition = response.header("Content-Disposition")
            var fileName: String? = null
            if (disposition != null) {
                // Splits the header on ";". For example, `attachment; filename="a.txt"` gives
                // "attachment" and ` filename="a.txt"`, and only the second part contains "=".
                val iterator = (StringOps.split(0, 6, disposition, arrayOf(";")) as Iterable<String>).iterator()
                var list: List<String>? = null
                // Only the first part that holds a "=" is inspected
                while (iterator.hasNext()) {
                    val parts = StringOps.split(0, 6, iterator.next(), arrayOf("="))
                    if (parts.size > 1) {
                        list = parts
                        break
                    }
                }

                if (list != null) {
                    // Only the key is trimmed, so ` filename` matches. The value keeps any
                    // surrounding quotes until the check below.
                    val key = (StringOps.trim(list[0])).toString()
                    if (key == "filename") {
                        fileName = list[1]
                        // Strips one character from each end when the value begins and ends with a
                        // quote character, so "\"a.txt\"" becomes a.txt.
                        val pattern = Pattern.compile("^[\"'][\\s\\S]*[\"']$")
                        if (pattern.matcher(fileName).matches()) {
                            fileName = fileName.substring(1, fileName.length - 1)
                        }
                    } else if (key == "filename*") {
                        // The extended form puts the charset before the first quote and the
                        // encoded name after the last one. UTF-8''a%20b.txt gives charset UTF-8
                        // and decodes to "a b.txt". An unknown charset throws
                        // UnsupportedEncodingException, which is an IOException.
                        val value = list[1]
                        val firstQuote = StringOps.indexOf(value, "'", 0, false, 6)
                        val lastQuote = StringOps.lastIndexOf(6, value, "'")
                        if (firstQuote != -1 && lastQuote != -1 && firstQuote < lastQuote) {
                            val encoded = value.substring(lastQuote + 1)
                            val charsetName = value.substring(0, firstQuote)
                            fileName = URLDecoder.decode(encoded, charsetName)
                        }
                    }
                }
            }
            // Header names are cut down to their last path segment. If that leaves nothing usable,
            // the last segment of the request URL is tried instead.
            fileName = fileName?.let { lastPathName(it) }
            if (fileName == null) {
                val segments = response.request.url.pathSegments
                fileName = (segments.lastOrNull() as String?)?.let { lastPathName(it) }
            }
            if (fileName == null) {
                throw IOException("Invalid file name")
            }
            // The chosen name is passed as the only format argument to the template path.
            localPath = InlineHelpers.formatChecked(1, localPath, "format(this, *args)", arrayOf<Any?>(fileName))
        }
        val file = File(localPath)
        val parentFile = file.parentFile
        // The parent directories are created when missing. If that fails, the method throws an
        // IOException instead of writing.
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            val message = "Directory $parentFile create fail"
            throw IOException(message)
        }
        // The flag passed when opening is whether the server answered 206 Partial Content, the
        // status for a resumed range request.
        val stream = ExpandOutputStream.open(file, response.code == 206)
        val expand = stream.expand
        // use closes both the file stream and the response stream, even when the copy throws. The
        // caller then receives expand.
        return stream.use {
            expand.toString()
            body.byteStream().use { input ->
                writeResponseBody(input, stream, response, this.secondary as ProgressCallback?)
            }
            expand
        }
    }

    /**
     * Keeps only the text after the last "/": "dir/a.txt" becomes "a.txt". An empty result, ".",
     * or ".." gives null, so such a name is never used as a file name.
     */
    private fun lastPathName(name: String): String? {
        val base = name.substring(name.lastIndexOf('/') + 1)
        return if (base.isEmpty() || base == "." || base == "..") null else base
    }

    /**
     * Looks for the marker string in a push reply that may be wrapped up to three times. Each
     * round either unwraps a "data" or "Data" member or reparses a JSON string. If the marker is
     * not found within three rounds, the method does nothing.
     */
    override fun onResponse(data: String) {
        val activity = this.primary as ScreenMonitorActivity
        val parsed = kotlin.runCatching {
            JsonParser.parseString(data)
        }.getOrNull()
        // Text that cannot be parsed as JSON is ignored without any state change.
        var element: JsonElement = parsed as JsonElement? ?: return
        for (attempt in 0 until 3) {
            if (element is JsonObject) {
                val set = element.asJsonObject.entrySet()
                val iterator = set.iterator()
                var entry: Map.Entry<*, *>?
                while (true) {
                    if (!iterator.hasNext()) {
                        entry = null
                        break
                    }
                    entry = iterator.next()
                    // Takes the first entry whose key matches "PushType". If there is none, entry
                    // stays null and value below is null.
                    if (StringOps.equalsText(entry.key as String?, "PushType")) {
                        break
                    }
                }
                val value: JsonElement? = if (entry != null) entry.value as JsonElement? else null
                if (!(StringOps.equalsText(value?.asString, "Aliyun"))) {
                    // The lowercase "data" member is tried before "Data". An object with neither
                    // member ends the search.
                    var inner = element.asJsonObject.get("data")
                    if (inner == null) {
                        inner = element.asJsonObject.get("Data")
                        if (inner == null) {
                            return
                        }
                    }
                    element = inner
                    continue
                }
            } else {
                // Anything that is neither an object nor a JSON string (numbers, arrays, null)
                // stops the search.
                if (element !is JsonPrimitive || !element.asJsonPrimitive.isString) {
                    return
                }
                val text = element.asString
                if (!(StringOps.equalsText(text, "Aliyun"))) {
                    val reparsed = kotlin.runCatching {
                        JsonParser.parseString(text)
                    }.getOrNull()
                    element = reparsed as JsonElement? ?: return
                    continue
                }
            }
            // This point is reached only when the marker was found. The command is no longer
            // pending, and the screen state is updated.
            activity.pendingCommandIds.remove((this.secondary as CommandModel).commandId)
            ScreenMonitorActivity.updateState(activity, true, null, 4)
            return
        }
    }

    /**
     * Clears the pending command id just as a successful response would, then launches the failure
     * notice on the activity's lifecycleScope with the message.
     */
    override fun onFailure(code: Int, message: String) {
        val activity = this.primary as ScreenMonitorActivity
        activity.pendingCommandIds.remove((this.secondary as CommandModel).commandId)
        Launcher.launch(activity.lifecycleScope, null, FailureNoticeBlock(message, activity, null, 16), 3)
    }

    /**
     * Adds two polynomials over the same field, aligning them at the constant term because the
     * arrays store the highest degree first. For [1,2,3] + [4,5], the offset is 1: the 1 is
     * copied, then 4 is added to 2 and 5 to 3.
     */
    fun add(other: MultiRoleHolder): MultiRoleHolder {
        val field = this.primary as ModulusField
        return if (!field.equals(other.primary as ModulusField)) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        } else {
            // A zero operand returns the other polynomial instance itself, not a copy.
            if (isZero()) {
                other
            } else {
                if (other.isZero()) {
                    this
                } else {
                    var larger = this.secondary as IntArray
                    var smaller = other.secondary as IntArray
                    // Makes larger the longer array. On equal lengths the swap is harmless, and
                    // the offset becomes 0.
                    if (larger.size <= smaller.size) {
                        val tmp = larger
                        larger = smaller
                        smaller = tmp
                    }
                    val sum = IntArray(larger.size)
                    val offset = larger.size - smaller.size
                    System.arraycopy(larger, 0, sum, 0, offset)
                    for (i in offset until larger.size) {
                        sum[i] = field.add(smaller[i - offset], larger[i])
                    }
                    // If the leading coefficients cancel, the constructor trims the new leading
                    // zeros from the sum.
                    MultiRoleHolder(field, sum)
                }
            }
        }
    }

    /**
     * Rebuilds padding and margins from the saved start, end and bottom padding plus the current
     * system-bar insets, so repeated calls do not add insets more than once.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val handler = this.primary as SheetInsetsHandler
        val padding = this.secondary as PaddingSnapshot
        val start = padding.start
        val end = padding.end
        val bottom = padding.bottom
        val insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
        val gestureInsets = compat.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
        val behavior = handler.behavior
        behavior.w = insets.top
        val isRtl = ViewDirection.isRtl(view)
        val paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val padBottom = behavior.o
        var changed = false
        var paddingBottom2 = paddingBottom
        if (padBottom) {
            behavior.v = compat.getSystemWindowInsetBottom()
            paddingBottom2 = behavior.v + bottom
        }
        if (behavior.p) {
            // Start and end swap with layout direction: in RTL the left side is the end. With
            // start 16, a left inset of 24 and LTR layout, the left padding becomes 40.
            val side = if (isRtl) end else start
            paddingLeft = insets.left + side
        }
        if (behavior.q) {
            paddingRight = (if (!isRtl) end else start) + insets.right
        }
        // Each margin is written only when it differs from the inset, and changed records whether
        // any margin changed.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        if (behavior.s) {
            val leftMargin = layoutParams.leftMargin
            val left = insets.left
            if (leftMargin != left) {
                layoutParams.leftMargin = left
                changed = true
            }
        }
        if (behavior.t) {
            val rightMargin = layoutParams.rightMargin
            val right = insets.right
            if (rightMargin != right) {
                layoutParams.rightMargin = right
                changed = true
            }
        }
        if (behavior.u) {
            val topMargin = layoutParams.topMargin
            val top = insets.top
            if (topMargin != top) {
                layoutParams.topMargin = top
                changed = true
            }
        }
        // Reassigning layoutParams requests a new layout, so it is done only when a margin
        // actually changed.
        if (changed) {
            view.layoutParams = layoutParams
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom2)
        val useGestureInset = handler.applyGestureInset
        if (useGestureInset) {
            behavior.m = gestureInsets.bottom
        }
        // behavior.I() is called only when the bottom inset or the gesture inset was applied. In
        // every case the insets are returned unconsumed, so child views still receive them.
        if (!padBottom && !useGestureInset) {
            return compat
        }
        behavior.I()
        return compat
    }

    /**
     * Opens the sign-in Uri from the finished task. A custom tab is used when a VIEW handler and a
     * custom tabs service both exist, a plain browser intent when only a handler exists, and the
     * error branch when nothing handles VIEW.
     */
    override fun onComplete(task: Task<Any?>) {
        val activity = this.primary as GenericIdpActivity
        val applicationId = this.secondary as String
        val viewIntent = Intent("android.intent.action.VIEW")
        // The resolve check uses an intent with no data, so it only tests whether any activity
        // handles VIEW at all.
        val resolved = activity.packageManager.resolveActivity(viewIntent, 0)
        if (resolved != null) {
            val customTabServices = activity.packageManager
                .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
            if (customTabServices != null && customTabServices.isNotEmpty()) {
                val intent = Intent("android.intent.action.VIEW")
                // The session key is added with a null binder only when it is absent, and the
                // intent here is always new.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    val bundle = Bundle()
                    BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null)
                    intent.putExtras(bundle)
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                intent.putExtras(Bundle())
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
                intent.data = (task.result as Uri?)
                ContextCompat.startActivity(activity, intent, null as Bundle?)
            } else {
                // The application id extra is set on the browser intent. Both flags are added
                // before the activity starts.
                val intent1 = Intent("android.intent.action.VIEW", task.result as Uri?)
                intent1.putExtra("com.android.browser.application_id", applicationId)
                Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
                intent1.addFlags(1073741824)
                intent1.addFlags(268435456)
                activity.startActivity(intent1)
            }
        } else {
            Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
            zzaem.zzb(activity, applicationId)
        }
    }

    /**
     * Logs the failure with its code and message at warn level, then launches a background report
     * with the same text.
     */
    override fun onFailed(errorCode: String, errorMessage: String) {
        val message = Concat.join(StringBuilder("initCloudChannel failed -- errorcode:"), errorCode, " -- errorMessage:",
            errorMessage)
        Log.w("FdAppPushCommandManager", message)
        Launcher.launch(InlineHelpers.checkedScope("FdAppPushCommandManager", "tag", message, "msg"), ContextHolder.background,
            LogReportBlock("WARN", "FdAppPushCommandManager", message, null, 8), 2)
    }

    /**
     * The device id comes from the push service held in primary. The listener in secondary is
     * notified last, after the log and after the report launch.
     */
    override fun onSuccess(response: String) {
        val message = InlineHelpers.concatChecked("initCloudChannel success deviceId = ", (this.primary as CloudPushService).deviceId,
            "FdAppPushCommandManager", "tag", "msg")
        Log.w("FdAppPushCommandManager", message)
        Launcher.launch(InlineHelpers.checkedScope("FdAppPushCommandManager", "tag", message, "msg"), ContextHolder.background,
            LogReportBlock("WARN", "FdAppPushCommandManager", message, null, 8), 2)
        (this.secondary as PushReadyListener).onReady()
    }

    /**
     * Adds a step to the queue's processing. A type 2 action is dropped while a type 1 action sits
     * at the head. A type 3 action on the main thread with an empty queue runs at once. Every
     * other action is posted through the Handler.
     */
    fun enqueue(action: QueuedAction) {
        val queue = this.primary as LinkedList<QueuedAction>
        val type = action.type
        if (type == 2) {
            val head: QueuedAction? = queue.peek()
            if (head != null && head.type == 1) {
                return
            }
        }
        // Comparing with the main Looper's thread makes sure an immediate perform happens only on
        // the main thread.
        if (type == 3 && queue.isEmpty() && Thread.currentThread() === Looper.getMainLooper().thread) {
            action.perform()
            return
        }
        (this.secondary as Handler).post(PostTask(24, this, action, false))
    }

    /**
     * Evaluates the polynomial at x in the field. For x = 0 the constant term is returned
     * directly. For x = 1 all coefficients are added. Otherwise Horner's rule runs from the
     * highest degree.
     */
    fun evaluate(x: Int): Int {
        val field = this.primary as ModulusField
        val coefficients = this.secondary as IntArray
        if (x == 0) {
            return getCoefficient(0)
        }
        var i1 = 1
        if (x == 1) {
            val length = coefficients.size
            var sum = 0
            for (i2 in 0 until length) {
                sum = field.add(sum, coefficients[i2])
            }
            return sum
        }
        // coefficients[0] seeds the result, which is why the loop starts at index 1. For [2,3,4]
        // at x = 2, the result goes 2, then 2·2+3 = 7, then 7·2+4 = 18, each step reduced in the
        // field.
        var result: Int = coefficients[0]
        val length2 = coefficients.size
        while (i1 < length2) {
            result = field.add(field.multiply(x, result), coefficients[i1])
            i1++
        }
        return result
    }

    /**
     * The switch is read after the verification succeeded, so its current checked state picks
     * between the message for a successful verification and the message for turning the setting
     * off.
     */
    override fun success() {
        val activity = this.secondary as SecuritySettingActivity
        if ((this.primary as SwitchCompat).isChecked) {
            ToastHelper.show(ResourceText.get(activity, R.string.verification_successful))
        } else {
            ToastHelper.show(ResourceText.get(activity, R.string.me_close_success))
        }
    }

    /**
     * Returns the row for one object key, or null when there is no row. Only the first row is
     * read.
     */
    fun findOssDataByKey(objectKey: String?): OssDataModel? {
        val db = this.primary as RoomDatabase
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ossdata WHERE objectKey = ?", 1)
        if (objectKey == null) {
            // In SQL a comparison with NULL is never true, so a null key matches no row and the
            // method returns null.
            query.bindNull(1)
        } else {
            query.bindString(1, objectKey)
        }
        db.assertNotSuspendingTransaction()
        val cursor = dbQuery(db, query, false, null)
        return try {
            val columnIndexOrThrow = getColumnIndexOrThrow(cursor, "objectKey")
            val columnIndexOrThrow2 = getColumnIndexOrThrow(cursor, "dataCompressValue")
            val columnIndexOrThrow3 = getColumnIndexOrThrow(cursor, "dataVersion")
            var ossDataModel: OssDataModel? = null
            if (cursor.moveToFirst()) {
                val key = if (cursor.isNull(columnIndexOrThrow)) null else cursor.getString(columnIndexOrThrow)
                // A stored null key makes !! throw. A null blob becomes an empty byte array, so
                // the model never holds a null payload.
                ossDataModel = OssDataModel(key!!).apply {
                    dataCompressValue = if (cursor.isNull(columnIndexOrThrow2)) ByteArray(0) else cursor.getBlob(columnIndexOrThrow2)
                    dataVersion = cursor.getLong(columnIndexOrThrow3)
                }
            }
            ossDataModel
        } finally {
            // The cursor is closed and the query is released in finally, on both the success path
            // and the failure path.
            cursor.close()
            query.release()
        }
    }

    // Coefficients are stored highest degree first
    fun getCoefficient(degree: Int): Int {
        // Index 0 holds the highest degree, so degree d is read from the end. For [2,3,4], degree
        // 0 gives 4 and degree 2 gives 2. A degree above degree() throws
        // ArrayIndexOutOfBoundsException.
        val coefficients = this.secondary as IntArray
        return coefficients[coefficients.size - 1 - degree]
    }

    fun degree(): Int {
        // The zero polynomial [0] also reports degree 0.
        return (this.secondary as IntArray).size - 1
    }

    /**
     * Kind 10 prints the polynomial from the highest degree down. Zero terms are skipped, and a
     * coefficient of 1 is left out except on the constant, so [1,0,5] prints "x^2 + 5". Kind 24
     * prints the name and version fields.
     */
    override fun toString(): String {
        return when (this.kind) {
            10 -> {
                val builder = StringBuilder(degree() * 8)
                var i = degree()
                while (i >= 0) {
                    var coefficient = getCoefficient(i)
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            builder.append(" - ")
                            coefficient = -coefficient
                        } else if (builder.isNotEmpty()) {
                            builder.append(" + ")
                        }
                        if (i == 0 || coefficient != 1) {
                            builder.append(coefficient)
                        }
                        if (i != 0) {
                            if (i == 1) {
                                builder.append('x')
                            } else {
                                builder.append("x^")
                                builder.append(i)
                            }
                        }
                    }
                    i--
                }
                builder.toString()
            }
            24 -> InlineHelpers.appendAndFinish(
                StringBuilder("RomInfo{name=").append(this.primary as String?).append(", version="),
                this.secondary as String?, "}"
            )
            else -> super.toString()
        }
    }

    /**
     * Runs the action at the head; peek leaves it in the queue. The next step is then posted after
     * that action's delay, which is forced to 320 ms for type 1 actions.
     */
    fun scheduleNext() {
        val queue = this.primary as LinkedList<QueuedAction>
        if (queue.isEmpty()) {
            return
        }
        val action: QueuedAction? = queue.peek()
        action!!.perform()
        if (action.type == 1) {
            action.delay = 320L
        }
        (this.secondary as Handler).postDelayed(QueueStepRunnable(this, 22), action.delay)
    }

    fun insertOssData(model: OssDataModel) {
        val db = this.primary as RoomDatabase
        db.assertNotSuspendingTransaction()
        // The transaction commits only when setTransactionSuccessful is reached. If the insert
        // throws, endTransaction rolls back.
        db.beginTransaction()
        try {
            (this.secondary as LocationGeoInsertAdapter).insert(model)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Inserts the whole list in one transaction, so either every row is written or none is.
     */
    fun insertAll(list: List<*>) {
        val db = this.primary as RoomDatabase
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (this.secondary as LocationGeoInsertAdapter).insert(list)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Only the leading coefficient is tested. The constructor trims leading zeros, so only the
     * single-element form [0] is zero.
     */
    fun isZero(): Boolean {
        return (this.secondary as IntArray)[0] == 0
    }

    /**
     * A factor of 0 returns the field's shared zero, and a factor of 1 returns this instance.
     * Otherwise each coefficient is multiplied in the field.
     */
    fun scale(factor: Int): MultiRoleHolder {
        val coefficients = this.secondary as IntArray
        val field = this.primary as ModulusField
        if (factor == 0) {
            return field.zero
        } else if (factor == 1) {
            return this
        } else {
            val length = coefficients.size
            val scaled = IntArray(length)
            for (i in 0 until length) {
                scaled[i] = field.multiply(coefficients[i], factor)
            }
            return MultiRoleHolder(field, scaled)
        }
    }

    /**
     * Schoolbook multiplication: the product has length n + m - 1, and left[i]·right[j] goes to
     * index i + j, because highest-first indices add just as degrees do. [1,2]·[1,3] gives
     * [1,5,6], that is (x+2)(x+3).
     */
    fun multiply(other: MultiRoleHolder): MultiRoleHolder {
        val field = this.primary as ModulusField
        return if (!field.equals(other.primary as ModulusField)) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        } else {
            if (isZero()) {
                field.zero
            } else {
                if (other.isZero()) {
                    field.zero
                } else {
                    val left = this.secondary as IntArray
                    val length = left.size
                    val right = other.secondary as IntArray
                    val length2 = right.size
                    val product = IntArray(length + length2 - 1)
                    for (i in 0 until length) {
                        val coefficient = left[i]
                        for (j in 0 until length2) {
                            val target = i + j
                            product[target] = field.add(product[target], field.multiply(coefficient, right[j]))
                        }
                    }
                    MultiRoleHolder(field, product)
                }
            }
        }
    }

    /**
     * The option is shown on the activity's UI thread through UiRunnable. orderId is not read.
     */
    override fun success(orderId: String) {
        val activity: Activity = this.primary as GoogleIncrementPackageActivity
        val option = this.secondary as GoogleIncrementPackageOption
        activity.runOnUiThread(UiRunnable(29, activity, option))
    }

    companion object {
        @JvmStatic
        fun computeMd5(request: HttpRequest): String {
            val url = request.url.toString()
            return try {
                val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray(charset("UTF-8")))
                val byteString = ByteString.of(*digest)
                byteString.hex()
            } catch (e: NoSuchAlgorithmException) {
                throw AssertionError(e)
            } catch (e: UnsupportedEncodingException) {
                throw AssertionError(e)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeResponseBody(input: InputStream, output: ExpandOutputStream<*>, response: Response, callback: ProgressCallback?) {
            // Without a callback the body is copied with no size bookkeeping.
            if (callback == null) {
                StreamCopier.copy(input, output, null)
                return
            }
            var offset: Long = 0L
            // A 206 reply continues an earlier download. The offset from the request's
            // DownloadOffSize tag counts bytes that are already on disk.
            if (response.code == 206) {
                val size = response.request.tag(DownloadOffSize::class.java)
                if (size != null) {
                    offset = size.offSize
                }
            }
            val totalRef = Ref.LongRef()
            val body = response.body
            var contentLength: Long
            if (body == null) {
                contentLength = -1L
            } else {
                val responseBody: ResponseBody = body
                contentLength = responseBody.contentLength()
            }
            // When the length is unknown it is taken from Content-Range. For "bytes 200-999/1000"
            // the range between the space and the slash is "200-999", giving 999 - 200 + 1 = 800.
            // A malformed header leaves -1.
            if (contentLength == -1L) {
                val contentRange = response.header("Content-Range")
                if (contentRange != null) {
                    try {
                        val slashIndex = contentRange.indexOf("/")
                        val range = contentRange.substring(contentRange.indexOf(" ") + 1, slashIndex)
                        val splits = range.split("-")
                        val first = splits[0].toLong()
                        val last = splits[1].toLong()
                        contentLength = 1 + (last - first)
                    } catch (e: Exception) {
                    }
                }
            }
            totalRef.element = contentLength
            if (contentLength != -1L) {
                // A known length is made absolute by adding the offset, so 800 new bytes after 200
                // stored bytes report a total of 1000.
                totalRef.element = contentLength + offset
            }
            val progressRef = Ref.IntRef()
            val writtenRef = Ref.LongRef()
            val timeRef = Ref.LongRef()
            val relay = ProgressRelay(offset, writtenRef, totalRef, timeRef, callback, progressRef)
            StreamCopier.copy(input, output, relay)
            val total = totalRef.element
            // The total stays -1 only when the length was never known. In that case one final 100
            // percent update is sent with the written byte count.
            if (total == -1L) {
                callback.onProgress(rxhttp.wrapper.entity.Progress(100, writtenRef.element, total))
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStrictInt(source: BufferedSource): Int {
            return try {
                val readDecimalLong = source.readDecimalLong()
                val line = source.readUtf8LineStrict()
                if (readDecimalLong < 0L || readDecimalLong > 2147483647L || line.isNotEmpty()) {
                    throw IOException("expected an int but was \"$readDecimalLong$line\"")
                }
                readDecimalLong.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        @JvmStatic
        fun createCrossProcessLock(context: Context): MultiRoleHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return MultiRoleHolder(2, channel, lock)
            } catch (e: Throwable) {
                // IOException, Error and OverlappingFileLockException are logged, and the method
                // returns null after releasing whatever was acquired. Any other throwable is
                // rethrown.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }
    }
}
