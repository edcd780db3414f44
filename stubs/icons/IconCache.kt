// Stand-in for the lazily built material icon cache (the backing field of Icons.Filled.Edit) under this name.
package icons

import androidx.compose.ui.graphics.vector.ImageVector

object IconCache {
    /** Icons.Filled.Edit once built; null until the first use builds it. */
    @JvmStatic var edit: ImageVector? = null
}
