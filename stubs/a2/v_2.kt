// Stand-in for androidx.compose.ui.focus.FocusState under its R8-renamed name.
package a2

/** FocusState. */
typealias v_2 = androidx.compose.ui.focus.FocusState
