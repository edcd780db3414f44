// Stand-in for androidx.compose.foundation.lazy.LazyListLayoutInfo under its R8-renamed name.
package j0

/** LazyListLayoutInfo. */
typealias o_2 = androidx.compose.foundation.lazy.LazyListLayoutInfo
