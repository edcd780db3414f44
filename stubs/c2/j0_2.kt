// Stand-in for androidx.compose.ui.graphics.Shape (R8-renamed interface name).
package c2

typealias j0_2 = androidx.compose.ui.graphics.Shape
