/*
 * Gathers unrelated static helpers in the companion of an abstract class, exposed to Java through
 * @JvmStatic and @JvmField. They hash and queue user data for upload, adapt Callable values for
 * RxJava observers, write XML property lists, find and split an APK Signing Block, build request
 * bodies, start a push service, post over HTTPS, absorb overscroll, unpack packed layout values
 * and decrypt text with two algorithms. The only shared state is the three companion fields:
 * getDesKey fills desKeyText lazily, and decryptData fills decryptTag lazily and persists it when
 * its fallback algorithm succeeds. The plist writers recurse into one another from writePlistFile.
 * parseSigningBlockPairs expects the layout findApkSigningBlock reads: an 8-byte size, the
 * entries, then a 24-byte footer.
 */
package android.support.v4.media.session

import android.content.Context
import android.content.Intent
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Xml
import android.widget.EdgeEffect
import apksig.ApkSigningBlock
import apksig.ApkSigningException
import appstate.AppState
import callbacks.Action
import codec.ValueDecoder
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import app.crash.CrashGuard as CrashShield
import dialogs.DialogHolder
import kotlinx.serialization.encoding.Encoder as ValueEncoder
import http.ByteArrayRequestBody
import http.HttpUtil
import http.MediaType
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.Observer
import io.reactivex.SingleSource
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.single.SingleToObservable
import androidx.compose.foundation.gestures.Orientation as ScrollOrientation
import lazylayout.ScrollLayoutInfo
import lazylayout.ScrollLayoutState
import app.crypto.CryptoCallback
import org.xmlpull.v1.XmlSerializer
import overscroll.EdgeEffectDistance
import overscroll.FlingConstants
import preconditions.Checks
import prefs.PrefsHolder
import app.push.util.PushHelper
import sdkcore.SdkExecutors
import sdktasks.ExecutorTask
import sdkutil.SdkUtility
import okio.BufferedSink as DataSink
import text.RangeUtils
import androidx.compose.ui.text.LinkAnnotation as TargetAnnotation
import text.TextValue
import textcodec.TextCodec
import unit.DisplayDensity
import userdata.UserDataCache
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URL
import java.nio.Buffer
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import javax.net.ssl.HttpsURLConnection
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * Subclasses supply dispatch, getDelay and getContentType; none of the companion helpers below
 * call these abstract members.
 */
abstract class SdkUtils {

    abstract fun dispatch(request: DataSink)
    abstract fun getDelay(): Long
    abstract fun getContentType(): MediaType

    companion object {

        @JvmField
        var appState: AppState? = null

        /**
         * Holds "DES" or "AES" once decryptData has run; it is read from preferences on first use
         * and rewritten whenever the other algorithm succeeds as a fallback.
         */
        @JvmField
        var decryptTag: String? = null

        /**
         * Starts empty, so the first getDesKey call decodes the key text and caches it here; later
         * calls reuse the cached text.
         */
        @JvmField
        var desKeyText: String? = ""

        /**
         * Each entry in params is trimmed, normalized per key and SHA-256 hashed, then merged into
         * the cache's hashed map as a comma-separated history of at most five hashes. The whole
         * map is then serialized to JSON and handed to an executor task. Errors at any step go to
         * CrashShield rather than to the caller, and once CrashShield reports a crash for the
         * cache, the method does nothing.
         */
        @JvmStatic
        fun mergeAndUploadParams(params: HashMap<String, String>) {
            // This map is mutated in place below, so the merged hashes stay in the cache as well
            // as being sent.
            val hashedUserData = UserDataCache.hashedUserData
            val store = UserDataCache
            if (CrashShield.isCrashing(UserDataCache::class.java)) {
                return
            }
            try {
                // The cache is initialized at most once, when its initialized flag is still false,
                // before any of its maps are read.
                if (!UserDataCache.initialized.get()) {
                    store.initialize()
                }
                for ((key, value) in params) {
                    // The trim removes every character up to and including space from both ends,
                    // so "  x\n" is treated as "x" before normalization and hashing.
                    val hashedValue = SdkUtility.sha256Hash(store.normalize(key, value.trim { it <= ' ' }))
                    if (hashedUserData.containsKey(key)) {
                        val existing = hashedUserData[key]
                        // A missing entry gives an empty array; a present string always splits
                        // into at least one element.
                        val values = existing?.split(",".toRegex())?.toTypedArray() ?: arrayOf()
                        val valueSet = mutableSetOf(*values)
                        // A hash already in the history leaves the entry unchanged, so repeated
                        // values do not push older ones out.
                        if (valueSet.contains(hashedValue)) {
                            continue
                        }
                        val builder = StringBuilder()
                        if (values.isEmpty()) {
                            builder.append(hashedValue)
                        } else if (values.size < 5) {
                            builder.append(existing)
                            builder.append(",")
                            builder.append(hashedValue)
                        } else {
                            // Drops the oldest value so at most five are kept.
                            for (i in 1 until 5) {
                                builder.append(values[i])
                                builder.append(",")
                            }
                            builder.append(hashedValue)
                            valueSet.remove(values[0])
                        }
                        hashedUserData[key] = builder.toString()
                    } else {
                        hashedUserData[key] = hashedValue
                    }
                }
                // The JSON covers every key in the cache, not only the keys passed in this call.
                val userDataJson = SdkUtility.mapToJson(hashedUserData)
                if (CrashShield.isCrashing(store)) {
                    return
                }
                try {
                    SdkExecutors.getExecutor().execute(ExecutorTask(userDataJson, 1))
                } catch (e: Throwable) {
                    // Failures to queue the upload are reported against the store object, while
                    // the outer catch reports against the class, so the two guards track
                    // separately.
                    CrashShield.handle(e, store)
                }
            } catch (e: Throwable) {
                CrashShield.handle(e, UserDataCache::class.java)
            }
        }

        /**
         * Returns false without touching the observer when value is not a Callable, leaving the
         * normal subscription path to the caller. Otherwise the callable runs synchronously: a
         * null result completes the observer, a non-null result is mapped and the resulting source
         * is subscribed, and a thrown error is delivered to the observer. In every Callable case
         * it returns true.
         */
        @JvmStatic
        fun subscribeCallableCompletable(
            value: Any?,
            mapper: Function<in Any, out CompletableSource>,
            observer: CompletableObserver
        ): Boolean {
            if (value !is Callable<*>) {
                return false
            }
            val source: CompletableSource?
            try {
                val v = value.call()
                source = if (v != null) {
                    ObjectHelper.requireNonNull(mapper.apply(v), "The mapper returned a null CompletableSource")
                } else {
                    null
                }
            } catch (ex: Throwable) {
                // Fatal errors such as VirtualMachineError are rethrown; any other error is
                // delivered through EmptyDisposable.error, which calls onSubscribe before onError.
                Exceptions.throwIfFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (source == null) {
                // A null value from the callable means an empty result, so the observer completes
                // without the mapper running.
                EmptyDisposable.complete(observer)
            } else {
                source.subscribe(observer)
            }
            return true
        }

        /**
         * Same contract as subscribeCallableCompletable, but the mapped MaybeSource is bridged to
         * a plain Observer through MaybeToObservable, so a success arrives as one onNext followed
         * by onComplete.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun subscribeCallableMaybe(
            value: Any?,
            mapper: Function<in Any, out MaybeSource<*>>,
            observer: Observer<*>
        ): Boolean {
            if (value !is Callable<*>) {
                return false
            }
            val source: MaybeSource<*>?
            try {
                val v = value.call()
                source = if (v != null) {
                    ObjectHelper.requireNonNull(mapper.apply(v), "The mapper returned a null MaybeSource")
                } else {
                    null
                }
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (source == null) {
                EmptyDisposable.complete(observer)
            } else {
                // The unchecked cast lets the generic Observer be handed to the adapter; element
                // types are not checked at runtime.
                source.subscribe(MaybeToObservable.create(observer as Observer<Any>))
            }
            return true
        }

        /**
         * Same contract as subscribeCallableMaybe, with the SingleSource bridged through
         * SingleToObservable so its one value becomes onNext then onComplete.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun subscribeCallableSingle(
            value: Any?,
            mapper: Function<in Any, out SingleSource<*>>,
            observer: Observer<*>
        ): Boolean {
            if (value !is Callable<*>) {
                return false
            }
            val source: SingleSource<*>?
            try {
                val v = value.call()
                source = if (v != null) {
                    ObjectHelper.requireNonNull(mapper.apply(v), "The mapper returned a null SingleSource")
                } else {
                    null
                }
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (source == null) {
                EmptyDisposable.complete(observer)
            } else {
                source.subscribe(SingleToObservable.create(observer as Observer<Any>))
            }
            return true
        }

        /** Converts the bits of [input], read as an unsigned value, to a double. */
        @JvmStatic
        fun toUnitDouble(input: Long): Double {
            return (input ushr 11).toDouble() * 2048 + (input and 0x7ffL)
        }

        /**
         * Creates missing parent directories, then writes a UTF-8 XML property list whose root
         * holds dict as a single dict element. The stream is closed by use even if serialization
         * throws, which can leave a partly written file.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writePlistFile(file: File, dict: Map<*, *>) {
            val parentFile = file.parentFile
            // Creation fails only when the parent is absent and mkdirs returns false; an existing
            // directory is accepted as is.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                throw IllegalStateException("Could not create plist directory")
            }

            FileOutputStream(file).use { outputStream ->
                val serializer = Xml.newSerializer()
                val charset = Charsets.UTF_8
                serializer.setOutput(outputStream, charset.name())
                serializer.startDocument(charset.name(), null)
                serializer.docdecl("plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"")
                serializer.startTag(null, "plist")
                serializer.attribute(null, "version", "1.0")
                // Every nested value is written by recursion through writePlistValue, so any
                // unsupported or null value aborts the whole file.
                writePlistValue(serializer, dict)
                serializer.endTag(null, "plist")
                serializer.endDocument()
                serializer.flush()
            }
        }

        /**
         * Writes each element in iteration order inside an array element; a null element throws
         * IllegalArgumentException from requireNotNull.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writePlistArray(serializer: XmlSerializer, array: Iterable<*>) {
            serializer.startTag(null, "array")
            for (value in array) {
                writePlistValue(
                    serializer,
                    requireNotNull(value) { "Plist values cannot be null" }
                )
            }
            serializer.endTag(null, "array")
        }

        /**
         * XmlSerializer.text escapes markup characters, so contents such as "a<b" are written as
         * literal text.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writePlistElement(serializer: XmlSerializer, elementName: String, contents: String) {
            serializer.startTag(null, elementName)
            serializer.text(contents)
            serializer.endTag(null, elementName)
        }

        /**
         * The order of the when branches matters: maps are checked before Iterable, and ByteArray
         * is not an Array<*>, so it reaches its own data branch. Byte, Short, Int and Long become
         * integer elements, and Float and Double become real elements, all via toString (1.5
         * becomes "1.5" and 1e10 becomes "1.0E10"). Any other type, Char included, throws
         * IllegalStateException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writePlistValue(serializer: XmlSerializer, value: Any) {
            when (value) {
                is Map<*, *> -> {
                    serializer.startTag(null, "dict")
                    for ((rawKey, rawValue) in value) {
                        // A non-string key throws IllegalStateException, while a null value throws
                        // IllegalArgumentException from requireNotNull.
                        val key = rawKey as? String
                            ?: throw IllegalStateException("Plist dictionary keys must be strings")
                        val plistValue = requireNotNull(rawValue) { "Plist values cannot be null" }
                        writePlistElement(serializer, "key", key)
                        writePlistValue(serializer, plistValue)
                    }
                    serializer.endTag(null, "dict")
                }
                is Iterable<*> -> writePlistArray(serializer, value)
                is Array<*> -> writePlistArray(serializer, value.asIterable())
                is String -> writePlistElement(serializer, "string", value)
                is Boolean -> {
                    val tag = if (value) "true" else "false"
                    serializer.startTag(null, tag)
                    serializer.endTag(null, tag)
                }
                is ByteArray -> {
                    // NO_WRAP keeps the encoded bytes on one line, with no line breaks inside the
                    // data element.
                    val encoded = Base64.encodeToString(value, Base64.NO_WRAP)
                    writePlistElement(serializer, "data", encoded)
                }
                is Date -> {
                    // SimpleDateFormat is not thread-safe, so a new one is built for each date;
                    // the date is written in UTC to the second, so time zero becomes
                    // "1970-01-01T00:00:00Z".
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val dateString = dateFormat.format(value)
                    writePlistElement(serializer, "date", dateString)
                }
                is Byte, is Short, is Int, is Long -> writePlistElement(serializer, "integer", value.toString())
                is Float, is Double -> writePlistElement(serializer, "real", value.toString())
                else -> throw IllegalStateException("Unsupported plist value: ${value::class.java.simpleName}")
            }
        }

        /**
         * Passes any span of zero or below to Checks.fail, then widens span to Long, so 3 becomes
         * 3L.
         */
        @JvmStatic
        fun validateSpan(span: Int): Long {
            if (span <= 0) {
                Checks.fail("The span value should be higher than 0")
            }
            return span.toLong()
        }

        /**
         * Scans backward from the smallest possible End of Central Directory position for its
         * signature, one comment length at a time up to 65535. A candidate counts only if its
         * stored comment length equals the distance scanned. From that record it reads the Central
         * Directory offset, checks the 24-byte footer just before it and reads the whole signing
         * block. The block's header size must equal its footer size.
         */
        @JvmStatic
        @Throws(ApkSigningException::class, IOException::class)
        fun findApkSigningBlock(channel: FileChannel): ApkSigningBlock {
            val totalSize = channel.size()
            // 22 bytes is the size of an End of Central Directory record with an empty comment.
            if (totalSize < 22L) {
                throw IOException("APK too small for ZIP End of Central Directory (EOCD) record")
            }

            // For a 1000-byte file the first candidate is offset 978, the position used when the
            // comment is empty.
            val zipSignatureOffset = totalSize - 22L
            // Small files cap the scan at the file start instead of the 65535-byte maximum comment
            // length.
            val maxZipCommentLength = minOf(zipSignatureOffset, 65535L)

            var commentLength = 0
            while (true) {
                if (commentLength.toLong() > maxZipCommentLength) {
                    throw IOException("ZIP End of Central Directory (EOCD) record not found")
                }
                val candidateOffset = zipSignatureOffset - commentLength
                val signatureBuffer = ByteBuffer.allocate(4)

                channel.position(candidateOffset)
                channel.read(signatureBuffer)
                signatureBuffer.order(ByteOrder.LITTLE_ENDIAN)

                // The signature bytes can also occur inside a comment, so a match is accepted only
                // if the comment length field below agrees.
                if (signatureBuffer.getInt(0) == 0x06054b50) {
                    val commentLengthBuffer = ByteBuffer.allocate(2)

                    channel.position(candidateOffset + 20L)
                    channel.read(commentLengthBuffer)
                    commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN)

                    val foundCommentLength = commentLengthBuffer.getShort(0)
                    // getShort is signed, so the stored length is compared as read against the
                    // scan distance.
                    if (foundCommentLength.toInt() == commentLength) {
                        val offsetBuffer = ByteBuffer.allocate(4)
                        offsetBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        // size - comment - 6 is offset 16 within the record, where the 4-byte
                        // Central Directory offset is stored.
                        channel.position(channel.size() - foundCommentLength - 6L)
                        channel.read(offsetBuffer)
                        var centralDirOffset = offsetBuffer.getInt(0).toLong()
                        if (centralDirOffset < 0L) {
                            // Reads the offset again as an unsigned 32-bit value.
                            channel.read(offsetBuffer)
                            val bytes = ByteArray(8)
                            for (i in 4 until 8) {
                                bytes[i] = offsetBuffer.get(7 - i)
                            }
                            centralDirOffset = ByteBuffer.wrap(bytes).getLong()
                        }
                        // At least 32 bytes must precede the Central Directory to hold an 8-byte
                        // header size plus the 24-byte footer.
                        if (centralDirOffset < 32L) {
                            throw ApkSigningException("APK too small for APK Signing Block. ZIP Central Directory offset: $centralDirOffset")
                        }

                        // The footer is an 8-byte block size followed by two 8-byte magic words,
                        // and it ends where the Central Directory begins.
                        channel.position(centralDirOffset - 24L)
                        val magicBuffer = ByteBuffer.allocate(24)
                        channel.read(magicBuffer)
                        magicBuffer.order(ByteOrder.LITTLE_ENDIAN)

                        if (magicBuffer.getLong(8) != 2334950737559900225L ||
                            magicBuffer.getLong(16) != 3617552046287187010L) {
                            throw ApkSigningException("No APK Signing Block before ZIP Central Directory")
                        }

                        val blockSizeInFooter = magicBuffer.getLong(0)
                        // The lower bound is the 24-byte footer, and the upper bound keeps 8 +
                        // size within Int range for the allocation below.
                        if (blockSizeInFooter < magicBuffer.capacity() || blockSizeInFooter > 2147483639L) {
                            throw ApkSigningException("APK Signing Block size out of range: $blockSizeInFooter")
                        }

                        // The footer size excludes the leading 8-byte size field, so a footer size
                        // of 4096 gives a 4104-byte block starting 4104 bytes before the Central
                        // Directory.
                        val totalBlockSize = (8L + blockSizeInFooter).toInt()
                        val blockOffset = centralDirOffset - totalBlockSize

                        if (blockOffset < 0L) {
                            throw ApkSigningException("APK Signing Block offset out of range: $blockOffset")
                        }

                        channel.position(blockOffset)
                        val blockBuffer = ByteBuffer.allocate(totalBlockSize)
                        channel.read(blockBuffer)
                        blockBuffer.order(ByteOrder.LITTLE_ENDIAN)

                        // The block's first 8 bytes repeat the size; a mismatch means the bytes
                        // located are not a consistent block.
                        val blockSizeInHeader = blockBuffer.getLong(0)
                        if (blockSizeInHeader != blockSizeInFooter) {
                            throw ApkSigningException(
                                "APK Signing Block sizes in header and footer do not match: $blockSizeInHeader vs $blockSizeInFooter"
                            )
                        }

                        return ApkSigningBlock(blockBuffer, blockOffset)
                    }
                }
                commentLength++
            }
        }

        /**
         * Splits a whole signing block (8-byte size, entries, 24-byte footer) into a map from
         * 4-byte entry id to a slice of that entry's data. Each entry is an 8-byte length, then
         * the id, then length - 4 data bytes. Slices share content with input. A repeated id
         * replaces the earlier slice but keeps its first position in the map. The position and
         * limit of input are restored before parsing starts.
         */
        @JvmStatic
        @Throws(ApkSigningException::class)
        fun parseSigningBlockPairs(input: ByteBuffer): LinkedHashMap<Int, ByteBuffer> {

            require(input.order() == ByteOrder.LITTLE_ENDIAN) {
                "ByteBuffer byte order must be little endian"
            }

            // The 24-byte footer is excluded, so the entries lie between offset 8 and capacity -
            // 24.
            val endPosition = input.capacity() - 24

            // A buffer shorter than 32 bytes leaves no room for the leading size and footer.
            if (endPosition < 8) {
                throw IllegalArgumentException("end < start: $endPosition < 8")
            }

            val capacity = input.capacity()
            require(endPosition <= input.capacity()) {
                "end > capacity: $endPosition > $capacity"
            }

            val inputLimit = input.limit()
            val inputPosition = input.position()
            var index = 0

            // Calls go through Buffer because ByteBuffer declares its own position and limit
            // overrides only on newer Java runtimes; the finally block restores the caller's view
            // even if slicing fails.
            val blockBuffer = try {
                (input as Buffer).position(0)
                (input as Buffer).limit(endPosition)
                (input as Buffer).position(8)
                // The slice covers only the entries, so positions in the loop below count from the
                // first entry's length field.
                val sliced = input.slice()
                sliced.order(input.order())
                sliced
            } finally {
                (input as Buffer).position(0)
                (input as Buffer).limit(inputLimit)
                (input as Buffer).position(inputPosition)
            }

            val result = LinkedHashMap<Int, ByteBuffer>()

            // Entries must fill the region exactly; leftover bytes fewer than 8 throw instead of
            // being ignored.
            while (blockBuffer.hasRemaining()) {
                index++
                if (blockBuffer.remaining() < 8) {
                    throw ApkSigningException("Insufficient data to read size of APK Signing Block entry #$index")
                }

                val size = blockBuffer.getLong()
                // A length must cover at least the 4-byte id and must fit in an Int.
                if (size < 4L || size > 2147483647L) {
                    throw ApkSigningException("APK Signing Block entry #$index size out of range: $size")
                }

                val entrySize = size.toInt()
                val nextEntry = blockBuffer.position() + entrySize

                // For an entry length of 12, the id takes 4 bytes and the data 8, and the next
                // entry starts 12 bytes after the length field.
                if (entrySize > blockBuffer.remaining()) {
                    throw ApkSigningException(
                        "APK Signing Block entry #$index size out of range: $entrySize, available: ${blockBuffer.remaining()}"
                    )
                }

                val type = blockBuffer.getInt()
                val dataSize = entrySize - 4

                require(dataSize >= 0) { "size: $dataSize" }

                val originalLimit = blockBuffer.limit()
                val sliceOffset = blockBuffer.position()
                val end = sliceOffset + dataSize

                // end < sliceOffset catches Int overflow; the limit check stops a slice from
                // reaching past the entry region.
                if (end < sliceOffset || end > originalLimit) {
                    throw BufferUnderflowException()
                }

                (blockBuffer as Buffer).limit(end)
                // Limiting before slice bounds the slice to this entry's data; the finally block
                // restores the outer limit for later entries.
                val slicedBuffer = try {
                    val sliced = blockBuffer.slice()
                    sliced.order(blockBuffer.order())
                    (blockBuffer as Buffer).position(end)
                    sliced
                } finally {
                    (blockBuffer as Buffer).limit(originalLimit)
                }

                // The position is then moved to nextEntry, computed from the length field, rather
                // than left where the data slice ended.
                result[type] = slicedBuffer
                (blockBuffer as Buffer).position(nextEntry)
            }

            return result
        }

        /**
         * Encodes content with the charset named by contentType, falling back to
         * HttpUtil.DEFAULT_CHARSET. The body keeps the encoded bytes and their count. An
         * unsupported charset name makes Charset.forName throw.
         */
        @JvmStatic
        fun createRequestBody(contentType: MediaType?, content: String): ByteArrayRequestBody {
            var charset: Charset = HttpUtil.DEFAULT_CHARSET
            var resolvedContentType = contentType

            // A null contentType keeps the default charset and passes null on as the body's
            // content type.
            if (contentType != null) {
                val charsetName = contentType.c
                val contentCharset = if (charsetName != null) Charset.forName(charsetName) else null
                // With no charset name, the content type is replaced by one built from its own
                // text plus "; charset=utf-8", while the bytes use HttpUtil.DEFAULT_CHARSET.
                if (contentCharset == null) {
                    resolvedContentType = MediaType.a("$contentType; charset=utf-8")
                } else {
                    charset = contentCharset
                }
            }

            val bytes = content.toByteArray(charset)
            val byteCount = bytes.size

            // Validates offset and byte count against the array size.
            val arraySize = bytes.size.toLong()
            val offset = 0L
            val count = byteCount.toLong()
            // With offset 0 and count equal to the array size, this check passes for every input,
            // empty strings included.
            if ((offset or count) < 0L || offset > arraySize || arraySize - offset < count) {
                throw ArrayIndexOutOfBoundsException()
            }

            return ByteArrayRequestBody(resolvedContentType, byteCount, bytes)
        }

        /**
         * Chooses the cloud package for watches or other devices and does nothing when the caller
         * is that package. Otherwise it builds one start or register intent from the version of
         * that package and asks the system to start it. The first matching case wins.
         */
        @JvmStatic
        fun pullUpPushService(context: Context) {
            val targetPackage = if (MzSystemUtils.isWatch()) {
                "com.meizu.wearable.cloud"
            } else {
                "com.meizu.cloud"
            }

            // The package comparison ignores case.
            if (context.packageName.equals(targetPackage, ignoreCase = true)) {
                return
            }

            val resolvedPackage = if (MzSystemUtils.isWatch()) {
                "com.meizu.wearable.cloud"
            } else {
                "com.meizu.cloud"
            }

            val cloudVersionName = MzSystemUtils.getAppVersionName(context, resolvedPackage)
            DebugLogger.i(
                "PullUpPush",
                "${context.packageName} start register cloudVersion_name $cloudVersionName",
            )

            val intent = Intent()
            // Case order matters: the explicit service start is chosen when the push service
            // package reported for this context matches the chosen package, before any version
            // check.
            when {
                resolvedPackage == MzSystemUtils.getMzPushServicePackageName(context) -> {
                    DebugLogger.e("PullUpPush", "cloud pushService start")
                    intent.action = "com.meizu.pushservice.action.START"
                    intent.setClassName(
                        resolvedPackage,
                        "com.meizu.cloud.pushsdk.pushservice.MzPushService",
                    )
                }
                // Used when compareVersion(cloudVersionName, "4.5.7") returns true; the intent is
                // limited to the chosen package by action rather than naming a class.
                !TextUtils.isEmpty(cloudVersionName) &&
                    MzSystemUtils.compareVersion(cloudVersionName, "4.5.7") -> {
                    DebugLogger.e(
                        "PullUpPush",
                        "flyme 4.x start register cloud versionName $cloudVersionName",
                    )
                    intent.setPackage(resolvedPackage)
                    intent.action = "com.meizu.flyme.push.intent.REGISTER"
                }
                // Only reached when the earlier cases fail and the version name begins with "3".
                !TextUtils.isEmpty(cloudVersionName) && cloudVersionName.startsWith("3") -> {
                    DebugLogger.e(
                        "PullUpPush",
                        "flyme 3.x start register cloud versionName $cloudVersionName",
                    )
                    intent.action = "com.meizu.c2dm.intent.REGISTER"
                    intent.setPackage(resolvedPackage)
                }
                else -> {
                    // Fallback: starts the push service class inside the caller's own package.
                    DebugLogger.e("PullUpPush", "${context.packageName} start register ")
                    intent.setClassName(
                        context.packageName,
                        "com.meizu.cloud.pushsdk.pushservice.MzPushService",
                    )
                    intent.action = "com.meizu.pushservice.action.START"
                }
            }

            // startService can throw, for example IllegalStateException or SecurityException, and
            // such failures are only logged.
            try {
                context.startService(intent)
            } catch (exception: Exception) {
                DebugLogger.e("PullUpPush", "start service error ${exception.message}")
            }
        }

        /**
         * Posts content to url over HTTPS with 10-second connect and read timeouts and reports the
         * result through callback. A null url, a non-HTTPS connection, a status other than 200 and
         * any thrown error all end in callback.onSuccess. A 200 response body is read and passed
         * to callback.onFailure.
         */
        @JvmStatic
        fun postRequest(
            network: Network?,
            url: String?,
            content: String?,
            callback: CryptoCallback
        ) {
            if (url == null) return callback.onSuccess()

            var urlConnection: HttpsURLConnection? = null
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val conn = if (network != null) network.openConnection(URL(url)) else URL(url).openConnection()
                // Plain HTTP URLs give a connection that is not HttpsURLConnection, so they end
                // here without any request.
                urlConnection = conn as? HttpsURLConnection
                if (urlConnection == null) {
                    callback.onSuccess()
                    return
                }

                urlConnection.requestMethod = "POST"
                urlConnection.connectTimeout = 10000
                urlConnection.readTimeout = 10000
                urlConnection.doInput = true
                urlConnection.defaultUseCaches = false

                // With null content no body is written and doOutput stays unset.
                if (content != null) {
                    urlConnection.doOutput = true
                    outputStream = urlConnection.outputStream
                    // The body is encoded with the platform default charset, while the response
                    // below is decoded as UTF-8.
                    outputStream.write(content.toByteArray(Charset.defaultCharset()))
                    outputStream.flush()
                }

                urlConnection.connect()
                if (urlConnection.responseCode == 200) {
                    inputStream = urlConnection.inputStream
                    val buffer = ByteArray(2048)
                    val builder = StringBuilder()
                    var readLen: Int
                    // Reading stops when read returns 0 or -1; each chunk of up to 2048 bytes is
                    // decoded separately.
                    while (inputStream.read(buffer).also { n -> readLen = n } > 0) {
                        builder.append(String(buffer, 0, readLen, StandardCharsets.UTF_8))
                    }
                    callback.onFailure(builder.toString())
                } else {
                    callback.onSuccess()
                }
            } catch (e: Throwable) {
                // Any Throwable, including errors from the callback itself, is turned into
                // onSuccess.
                callback.onSuccess()
            } finally {
                urlConnection?.disconnect()
                // A failure to close either stream is rethrown as RuntimeException from the
                // finally block.
                try {
                    outputStream?.close()
                    inputStream?.close()
                } catch (ex: IOException) {
                    throw RuntimeException(ex)
                }
            }
        }

        /**
         * Estimates how far a fling at velocity would travel using the FlingConstants curve scaled
         * by screen density. If that distance fits within the edge effect's current distance times
         * node, the edge effect absorbs the velocity and the full velocity is returned. Otherwise
         * it returns 0 and the edge effect is left alone.
         */
        @JvmStatic
        fun absorbEdgeVelocity(edgeEffect: EdgeEffect, velocity: Float, node: Float, decay: DisplayDensity): Float {
            // Multiplies density by 386.0878 * 160 * 0.84 to get the physical coefficient used by
            // the spline-style fling estimate.
            val physicalCoefficient = (decay.density() * 386.0878f * 160.0f * 0.84f).toDouble()
            val inflexionVelocity = (abs(velocity) * 0.35f).toDouble()
            val frictionCoefficient = FlingConstants.frictionFactor * physicalCoefficient
            val logValue = ln(inflexionVelocity / frictionCoefficient)
            // exp(k * ln(v / f)) * f equals f * (v / f)^k, where k is the numerator divided by the
            // denominator from FlingConstants.
            val flingDistance = (exp(FlingConstants.exponentNumerator / FlingConstants.exponentDenominator * logValue) *
                frictionCoefficient).toFloat()
            val apiVersion = Build.VERSION.SDK_INT

            // Below API 31 the distance term is 0, so only a fling whose estimated distance is 0
            // or less is absorbed.
            if (flingDistance <= (if (apiVersion >= 31) EdgeEffectDistance.getDistance(edgeEffect) else 0.0f) * node) {
                val velocityDir = velocity.roundToInt()
                // From API 31 onAbsorb is called every time; on older versions only when the
                // effect has finished its previous animation.
                if (apiVersion >= 31) {
                    edgeEffect.onAbsorb(velocityDir)
                } else if (edgeEffect.isFinished) {
                    edgeEffect.onAbsorb(velocityDir)
                }
                return velocity
            }

            return 0.0f
        }

        /**
         * Each byte becomes two lowercase hex digits, with negative bytes printed as their
         * unsigned value: -1 gives "ff" and 10 gives "0a".
         */
        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val result = StringBuilder(2 * bytes.size)
            for (i in bytes.indices) {
                result.append(String.format("%02x", bytes[i]))
            }
            return result.toString()
        }

        /**
         * Throws NullPointerException carrying message when obj is null, and otherwise returns
         * without effect.
         */
        @JvmStatic
        fun requireNonNull(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * An IntArray is copied element by element into a new LongArray, a LongArray is returned
         * as the same instance, and any other value, null included, gives null.
         */
        @JvmStatic
        fun toLongArray(obj: Serializable?): LongArray? {
            return when (obj) {
                is IntArray -> obj.map { it.toLong() }.toLongArray()
                is LongArray -> obj
                else -> null
            }
        }

        /**
         * Builds the error text from the decoder's runtime class name; it throws nothing itself.
         */
        @JvmStatic
        fun cannotDeserializeMessage(serialName: String, decoder: ValueDecoder): String {
            return "Cannot deserialize $serialName with '${decoder::class.simpleName}'. This serializer can only be used with SavedStateDecoder. Use 'decodeFromSavedState' instead."
        }

        /**
         * The packed long holds two Float bit patterns: the high 32 bits are used for horizontal
         * layouts and the low 32 bits for any other orientation.
         */
        @JvmStatic
        fun getScrollOffset(scroll: ScrollLayoutState): Float {
            return if (scroll.getLayoutInfo().orientation == ScrollOrientation.Horizontal) {
                Float.fromBits((scroll.getPackedOffset() shr 32).toInt())
            } else {
                Float.fromBits((scroll.getPackedOffset() and 0xFFFFFFFF).toInt())
            }
        }

        /**
         * Counterpart of cannotDeserializeMessage for encoders, naming the encoder's runtime
         * class.
         */
        @JvmStatic
        fun cannotSerializeMessage(serialName: String, encoder: ValueEncoder): String {
            return "Cannot serialize $serialName with '${encoder::class.simpleName}'. This serializer can only be used with SavedStateEncoder. Use 'encodeToSavedState' instead."
        }

        /**
         * Gives the bundle this class's class loader so values it unparcels can be resolved; a
         * null bundle is ignored.
         */
        @JvmStatic
        fun setBundleClassLoader(bundle: Bundle?) {
            bundle?.classLoader = SdkUtils::class.java.classLoader
        }

        /**
         * Fills desKeyText on first use by decoding a fixed encoded constant, then swaps each
         * adjacent byte pair of its UTF-8 bytes and decodes them back as UTF-8. An odd final byte
         * stays in place, so "abcde" becomes "badce".
         */
        @JvmStatic
        fun getDesKey(): String {
            // TextUtils.isEmpty covers both null and empty, so decoding happens on the first call
            // and again if the field is cleared.
            if (TextUtils.isEmpty(desKeyText)) {
                desKeyText = String(TextCodec.decode("Y23hDo6dDVUyGX9hC3A="), Charset.defaultCharset())
            }
            val keyText = desKeyText
            val bytes = if (keyText == null) {
                ByteArray(0)
            } else {
                try {
                    keyText.toByteArray(charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    ByteArray(0)
                }
            }
            // Rounds an odd length down, so the swap loop never reads past the array.
            val count = if (bytes.size % 2 == 0) bytes.size else bytes.size - 1
            // Swaps each pair of adjacent bytes.
            var i = 0
            while (i < count) {
                val temp = bytes[i]
                bytes[i] = bytes[i + 1]
                bytes[i + 1] = temp
                i += 2
            }
            return String(bytes, Charset.forName("UTF-8"))
        }

        /**
         * Uses the low 32 bits of the packed size for vertical layouts and the high 32 bits
         * otherwise, the opposite order of checks from getScrollOffset.
         */
        @JvmStatic
        fun getMainAxisSize(size: ScrollLayoutInfo): Int {
            return if (size.orientation == ScrollOrientation.Vertical) {
                (size.getPackedSize() and 0xFFFFFFFF).toInt()
            } else {
                (size.getPackedSize() shr 32).toInt()
            }
        }

        /**
         * Returns true when any span whose item is a TargetAnnotation intersects the whole text
         * range per RangeUtils.intersects; null spans give false.
         */
        @JvmStatic
        fun containsTarget(text: TextValue): Boolean {
            val textLength = text.text.length
            val spans = text.spans
            return spans?.any {
                it.item is TargetAnnotation && RangeUtils.intersects(0, textLength, it.start, it.end)
            } == true
        }

        /**
         * A reversed layout flips the sign of delta, and the result is true when the adjusted
         * value is not positive, so a reversed state with delta 5 gives true, as do 0 and NaN.
         */
        @JvmStatic
        fun isScrollEnd(state: ScrollLayoutState, delta: Float): Boolean {
            state.getLayoutInfo()
            val offset = if (state.isReversed()) -delta else delta
            return !(offset > 0f)
        }

        /**
         * With no context no dialog is built and null is returned; otherwise the dialog comes from
         * ValueDecoder.createDialog with the given texts and actions.
         */
        @JvmStatic
        fun requestAuth(
            context: Context?,
            title: String,
            message: String,
            positiveText: String,
            negativeText: String,
            callbackA: Action,
            callbackB: Action
        ): DialogHolder? {
            return if (context != null) {
                ValueDecoder.createDialog(context, title, message, positiveText, negativeText, callbackB, callbackA, 112)
            } else null
        }

        /**
         * Returns a value from range including both ends, and throws IllegalArgumentException for
         * an empty range.
         */
        @JvmStatic
        fun randomInRange(range: IntRange): Int {
            if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")
            val end = range.last
            // nextInt's upper bound is exclusive, so end + 1 is used whenever it cannot overflow.
            return if (end < Int.MAX_VALUE) {
                Random.nextInt(range.first, end + 1)
            } else if (range.first > Int.MIN_VALUE) {
                // When last is Int.MAX_VALUE both bounds shift down by one and the result shifts
                // back, so 1..Int.MAX_VALUE uses nextInt(0, Int.MAX_VALUE) + 1.
                Random.nextInt(range.first - 1, end) + 1
            } else {
                // Reached only for the full Int range, where any Int is valid.
                Random.nextInt()
            }
        }

        /**
         * Copies reader to a string in 8192-character chunks until read returns -1; an empty
         * reader gives "", and reader is not closed here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllText(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var n = reader.read(buffer)
            while (n >= 0) {
                writer.write(buffer, 0, n)
                n = reader.read(buffer)
            }
            return writer.toString()
        }

        /**
         * Rounds two Floats packed as high and low 32 bits to Ints and repacks them in the same
         * halves.
         */
        @JvmStatic
        fun roundFloatPair(value: Long): Long {
            val x = Math.round(Float.fromBits((value shr 32).toInt()))
            val y = Math.round(Float.fromBits((value and 0xFFFFFFFF).toInt()))
            // Masking y stops a negative value from filling the high half through sign extension:
            // x 1.6 and y -2.4 give (2L shl 32) or 0xFFFFFFFE.
            return (y.toLong() and 0xFFFFFFFF) or (x.toLong() shl 32)
        }

        /**
         * Decrypts str with the algorithm in decryptTag, which comes from preferences on first use
         * and defaults to DES. When that attempt throws or yields an empty string, the other
         * algorithm is tried. If the fallback succeeds, decryptTag switches to it and is saved. An
         * empty input, or failure of both attempts, returns "".
         */
        @JvmStatic
        fun decryptData(str: String): String {
            PushHelper.logDebug("sdkDecrypt start data $str")
            // When the preference lookup yields null, the tag defaults to "DES" for this process
            // without being saved.
            if (TextUtils.isEmpty(decryptTag)) {
                val decryptSettings = PrefsHolder.store.i()
                decryptTag = if (decryptSettings != null) decryptSettings.getString("decryptTag", "DES") else "DES"
            }

            var str2 = ""
            var succeeded = true

            // Any tag other than "DES" takes the AES-first branch.
            if ("DES" == decryptTag) {
                PushHelper.logDebug("sdkDecrypt start DES")
                if (!TextUtils.isEmpty(str)) {
                    try {
                        str2 = ValueDecoder.desDecrypt(str, getDesKey())
                        PushHelper.logDebug("sdkDecrypt desDecrypt des data $str2")
                    } catch (e2: Exception) {
                        PushHelper.logDebug("sdkDecrypt DES excepiton $e2")
                        succeeded = false
                    }

                    // An empty DES result counts as a failure, so the AES fallback also runs when
                    // DES returns "".
                    if (!succeeded || TextUtils.isEmpty(str2)) {
                        try {
                            str2 = PushHelper.decrypt(str)
                            decryptTag = "AES"
                            val decryptSettings = PrefsHolder.store.i()
                            if (decryptSettings != null) {
                                // commit writes synchronously, so the new tag is stored before
                                // this method returns.
                                decryptSettings.edit().putString("decryptTag", decryptTag).commit()
                            }
                            PushHelper.logDebug("sdkDecrypt desDecrypt aes data $str2")
                        } catch (e3: Exception) {
                            PushHelper.logDebug("sdkDecrypt AES excepiton $e3")
                        }
                    }
                }
            } else {
                PushHelper.logDebug("sdkDecrypt start AES")
                if (!TextUtils.isEmpty(str)) {
                    try {
                        str2 = PushHelper.decrypt(str)
                        PushHelper.logDebug("sdkDecrypt aesDecrypt aes data $str2")
                    } catch (e4: Exception) {
                        PushHelper.logDebug("sdkDecrypt AES excepiton $e4")
                        succeeded = false
                    }

                    // Mirror of the DES branch: an empty or failed AES result leads to the DES
                    // attempt, and on success the tag is saved as DES.
                    if (!succeeded || TextUtils.isEmpty(str2)) {
                        try {
                            str2 = ValueDecoder.desDecrypt(str, getDesKey())
                            decryptTag = "DES"
                            val decryptSettings = PrefsHolder.store.i()
                            if (decryptSettings != null) {
                                decryptSettings.edit().putString("decryptTag", decryptTag).commit()
                            }
                            PushHelper.logDebug("sdkDecrypt aesDecrypt des data $str2")
                        } catch (e5: Exception) {
                            PushHelper.logDebug("sdkDecrypt DES excepiton $e5")
                        }
                    }
                }
            }
            // When the fallback also fails, the empty result of the first attempt, or "", is
            // returned and the tag is left unchanged.
            return str2
        }
    }
}
