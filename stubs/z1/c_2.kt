// Stand-in for androidx.compose.ui.draw.CacheDrawScope under its R8-renamed name.
package z1

/** CacheDrawScope. */
typealias c_2 = androidx.compose.ui.draw.CacheDrawScope
