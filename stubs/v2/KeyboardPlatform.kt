// Stand-in for androidx.compose.ui.platform types under the R8-renamed names KeyboardActionTask uses:
// z0_2 = UriHandler (kind 1), r1_2 = the SoftwareKeyboardController the dismiss (kind 5) hides.
package v2

typealias z0_2 = androidx.compose.ui.platform.UriHandler

typealias r1_2 = androidx.compose.ui.platform.SoftwareKeyboardController
