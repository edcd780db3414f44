// Stand-in for androidx.compose.ui.layout.LayoutCoordinates under the R8-renamed name KeyboardActionTask (kind 8)
// uses.
package s2

typealias x_2 = androidx.compose.ui.layout.LayoutCoordinates
