// Stand-in for androidx.compose.ui.focus.FocusManager under its R8-renamed name.
package a2

typealias j_2 = androidx.compose.ui.focus.FocusManager
