// Stand-in for an R8-merged holder of a material icon getter (material-icons, served): q = the delete icon
// (Icons.Filled.Delete), as the delete buttons that call it show.
package hm

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector

object f_2 {
    @JvmStatic
    fun q(): ImageVector = Icons.Filled.Delete
}
