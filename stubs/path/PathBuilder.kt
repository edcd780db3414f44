// Stand-in for androidx.compose.ui.graphics.vector.PathBuilder under this name (written once as cj.p_2).
package path

/** PathBuilder. */
typealias PathBuilder = cj.p_2
