// Stand-in for androidx.compose.foundation.layout.PaddingValues under its R8-renamed name.
package h0

/** PaddingValues. */
typealias o0_2 = androidx.compose.foundation.layout.PaddingValues
