// Stand-in for androidx.compose.ui.text.TextStyle (served) under its shrunk name.
package v3

typealias v_2 = androidx.compose.ui.text.TextStyle
