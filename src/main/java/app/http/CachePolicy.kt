package app.http

/** Cache-Control directives. */
typealias CachePolicy = okhttp3.CacheControl
