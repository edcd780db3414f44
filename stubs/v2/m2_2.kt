// Stand-in for androidx.compose.ui.platform.SoftwareKeyboardController under its R8-renamed name.
package v2

typealias m2_2 = androidx.compose.ui.platform.SoftwareKeyboardController
