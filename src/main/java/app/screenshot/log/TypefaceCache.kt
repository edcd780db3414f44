/*
 * Resolves typefaces for font requests, with a shared LRU cache in front of platform loading.
 * resolve looks the request up under the cache lock, loads the typeface outside the lock on a
 * miss, and takes the lock again to store the result. resolveTypeface first applies the resolver's
 * weight adjustment and then calls resolve. Because the lock is released while loading, two
 * threads missing on the same request can both load, and the entry stored first stays.
 */
package app.screenshot.log

import androidx.collection.LruCache

import app.cache.TypefaceRequestCache
import app.dispatch.DispatchHelper
import app.typeface.AsyncTypefaceCache

class TypefaceCache(
    val asyncTypefaceCache: AsyncTypefaceCache,
    val fontFamilyResolver: FontFamilyResolver
) : TypefaceProvider {

    /**
     * Taken from SharedCaches at construction. Every read and write in resolve holds this cache's
     * lock.
     */
    val cache: TypefaceRequestCache = SharedCaches.requestCache
    val loader = FontListLoader()

    /**
     * Its target is read as PlatformTypefaces on each cache miss, so it must hold one before the
     * first miss.
     */
    val typefaceLoader = DispatchHelper(14)

    init {
        val context = FontListLoader.loadContext.plus(kotlinx.coroutines.Dispatchers.Main).plus(kotlin.coroutines.EmptyCoroutineContext)
        // The scope is created here but not kept.
        el.j0_2.b(context.plus(kotlinx.coroutines.SupervisorJob(null)))
        DispatchingFunction(this, 0)
    }

    fun resolve(request: LogRecord): TypefaceResult {
        val cache = this.cache
        synchronized(cache.lock as CacheLock) {
            val results = cache.results as LruCache<LogRecord, TypefaceResult>
            val cached = results.get(request)
            if (cached != null) {
                // An entry that is not cacheable is removed as soon as it is found, and the
                // request is loaded again.
                if (cached.cacheable) {
                    return cached
                }
                results.remove(request)
            }
        }
        val result = try {
            val fontFamily = request.fontFamily
            val platformTypefaces = typefaceLoader.target as PlatformTypefaces
            val fontStyle = request.fontStyle
            val weight = request.weight
            // A null or Default family uses the platform default typeface. A NamedFontFamily uses
            // createNamed. Any other family gives null, which then fails.
            val loaded: TypefaceResult? = if (fontFamily != null && fontFamily != FontFamily.Default) {
                if (fontFamily !is NamedFontFamily) {
                    null
                } else {
                    TypefaceResult(platformTypefaces.createNamed(fontFamily, weight, fontStyle))
                }
            } else {
                TypefaceResult(platformTypefaces.createDefault(weight, fontStyle))
            }
            // A null result throws here, and the catch below rethrows it, like any loading
            // exception, as IllegalStateException with the original as its cause.
            loaded ?: throw IllegalStateException("Could not load font")
        } catch (e: Exception) {
            throw IllegalStateException("Could not load font", e)
        }
        synchronized(cache.lock as CacheLock) {
            val results = cache.results as LruCache<LogRecord, TypefaceResult>
            // Stores the result only if no entry appeared while the lock was released, so an entry
            // another thread stored during the load is kept.
            if (results.get(request) == null && result.cacheable) {
                results.put(request, result)
            }
        }
        return result
    }

    fun resolveTypeface(
        fontFamily: FontFamily?,
        fontWeight: FontWeight,
        fontStyle: Int,
        fontSynthesis: Int
    ): TypefaceResult {
        val adjustment = fontFamilyResolver.fontWeightAdjustment
        // Zero and Int.MAX_VALUE mean no adjustment. Example: weight 400 with adjustment 300 gives
        // 700 (kept within 1..1000).
        val finalFontWeight = if (adjustment != 0 && adjustment != Int.MAX_VALUE) {
            FontWeight((fontWeight.weight + adjustment).coerceIn(1, 1000))
        } else {
            fontWeight
        }
        return resolve(
            LogRecord(fontFamily, finalFontWeight, fontStyle, fontSynthesis, null)
        )

    }
}
