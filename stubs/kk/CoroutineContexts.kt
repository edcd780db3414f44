// Stand-ins for kotlin.coroutines types under their R8-renamed names.
package kk

/** CoroutineContext. */
typealias i_2 = kotlin.coroutines.CoroutineContext

/** CoroutineContext.Element. */
typealias g_2 = kotlin.coroutines.CoroutineContext.Element
