// Stand-in for androidx.compose.ui.graphics.drawscope types under their R8-renamed names.
package e2

/** DrawScope. */
typealias d_2 = androidx.compose.ui.graphics.drawscope.DrawScope
