// Stand-in for androidx.compose.ui.text.AnnotatedString under its R8-renamed name.
package f3

typealias g_2 = androidx.compose.ui.text.AnnotatedString
