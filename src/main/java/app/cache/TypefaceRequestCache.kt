package app.cache

/** Loaded typefaces by request ([results]), read and written under [lock]. */
class TypefaceRequestCache(
    @JvmField val lock: Any,
    @JvmField val results: Any,
)
