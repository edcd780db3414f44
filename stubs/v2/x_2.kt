// Stand-in for androidx.compose.ui.platform.AndroidComposeView under its shrunk name: the View that hosts a
// composition; only View members are used.
package v2

typealias x_2 = android.view.View
