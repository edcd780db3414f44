// Stand-in for androidx.compose.runtime.DisposableEffectScope under its R8-renamed name.
package j1

/** DisposableEffectScope. */
typealias i0_2 = androidx.compose.runtime.DisposableEffectScope
