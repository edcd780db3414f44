// Stand-in for androidx.compose.ui.graphics.drawscope.ContentDrawScope under its R8-renamed name.
package u2

/** ContentDrawScope (the draw scope of a node, which can draw the content under it). */
typealias o0_2 = androidx.compose.ui.graphics.drawscope.ContentDrawScope
