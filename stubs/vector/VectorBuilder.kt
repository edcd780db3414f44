// Stand-in for androidx.compose.ui.graphics.vector.ImageVector.Builder under this name (written once as i2.d_2).
package vector

/** ImageVector.Builder; VectorBuilder.addPath(builder, nodes, fill) adds a filled path. */
typealias VectorBuilder = i2.d_2
