// Stand-in for androidx.compose.ui.window.DialogProperties (served) under its shrunk name.
package v3

typealias v_2 = androidx.compose.ui.window.DialogProperties
