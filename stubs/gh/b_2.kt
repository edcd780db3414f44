// Stand-in for androidx.compose.material.icons (R8-renamed icon getters): the icons the screens show.
package gh

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

object b_2 {
    /** Icons.Filled.Close. */
    @JvmStatic
    fun p(): ImageVector = Icons.Filled.Close
}
