// Stand-in for kotlinx.serialization's internal ParametrizedSerializerCache (R8-renamed `app.serialcore.MultiHolderBase`):
// the app's copy of that interface is serialcache.TypeArgumentCache.
package app.serialcore

typealias MultiHolderBase = serialcache.TypeArgumentCache
