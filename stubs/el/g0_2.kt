// Stand-in for kotlinx.coroutines.CoroutineScope under its R8-renamed name.
package el

/** CoroutineScope. */
typealias g0_2 = kotlinx.coroutines.CoroutineScope
