package app.screenshot.log

import android.graphics.Typeface
import androidx.collection.LruCache
import app.cache.TypefaceRequestCache
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/** Compose's font family and font weight, and the generic named families the platform loads itself. */
typealias FontFamily = androidx.compose.ui.text.font.FontFamily
typealias FontWeight = androidx.compose.ui.text.font.FontWeight
typealias NamedFontFamily = androidx.compose.ui.text.font.GenericFontFamily

/**
 * One typeface request: the key of [TypefaceCache]'s results. [fontStyle] is FontStyle's value
 * (0 normal, 1 italic); [fontSynthesis] is FontSynthesis' value; [cacheKey] tells font loaders apart.
 */
data class LogRecord(
    val fontFamily: FontFamily?,
    val weight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val cacheKey: Any?,
)

/** A loaded typeface ([value]); only a [cacheable] result is kept in the cache. */
class TypefaceResult(val value: Any, val cacheable: Boolean = true)

/** Something that hands out typefaces (the resolver side of [TypefaceCache]). */
interface TypefaceProvider

/** The lock object of a [TypefaceRequestCache]. */
class CacheLock

/** Adjusts the weights asked for by the user's font-weight setting ([fontWeightAdjustment], 0: none). */
class FontFamilyResolver(val fontWeightAdjustment: Int = 0)

/** The typeface cache every [TypefaceCache] shares. */
object SharedCaches {
    @JvmField
    val requestCache: TypefaceRequestCache = TypefaceRequestCache(CacheLock(), LruCache<LogRecord, TypefaceResult>(16))
}

/** Loads fonts of a font list; [loadContext] drops the failures of background loads. */
class FontListLoader {
    companion object {
        @JvmField
        val loadContext: CoroutineContext = CoroutineExceptionHandler { _, _ -> }
    }
}

/** The platform's own typefaces: the default one and the generic named families (serif, monospace ...). */
interface PlatformTypefaces {
    fun createDefault(fontWeight: FontWeight, fontStyle: Int): Typeface

    fun createNamed(name: NamedFontFamily, fontWeight: FontWeight, fontStyle: Int): Typeface
}
