// Stand-in for androidx.compose.foundation.lazy.grid.LazyGridState under its R8-renamed name.
package k0

/** LazyGridState. */
typealias x_2 = androidx.compose.foundation.lazy.grid.LazyGridState
