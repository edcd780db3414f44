// Stand-in for okhttp3 Cache's R8-renamed internal-cache bridge (Cache.internalCache, kind 12 of the merged
// bridge class): it ties the interceptor side to the [cache] that owns it.
package caching

class CacheBridge(@JvmField val cache: Any?, @JvmField val kind: Int)
