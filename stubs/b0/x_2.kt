// Stand-in for androidx.compose.foundation.BorderStroke (R8-renamed class name).
package b0

typealias x_2 = androidx.compose.foundation.BorderStroke
