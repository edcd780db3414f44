package app.http

/**
 * Request URLs whose logs are singled out by the logging interceptor (two groups). Both start
 * empty; every request is logged either way.
 */
object HttpLogUrls {
    @JvmField
    val urlsFirst: MutableSet<String> = HashSet()

    @JvmField
    val urlsSecond: MutableSet<String> = HashSet()
}
