// Stand-in for androidx.compose.foundation.ScrollState under its R8-renamed name.
package b0

/** ScrollState. */
typealias v1_2 = androidx.compose.foundation.ScrollState
