// Stand-in for androidx.compose.ui.Modifier under its R8-renamed name.
package v1

/** Modifier. */
typealias r_2 = androidx.compose.ui.Modifier
