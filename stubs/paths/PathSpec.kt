// Stand-in for androidx.compose.ui.graphics.vector.PathBuilder under this name (written once as cj.p_2).
package paths

typealias PathSpec = cj.p_2
