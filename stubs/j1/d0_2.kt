// Stand-in for androidx.compose.runtime.ControlledComposition under its R8-renamed name.
package j1

/** ControlledComposition. */
typealias d0_2 = androidx.compose.runtime.ControlledComposition
