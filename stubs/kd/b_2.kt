// Stand-in for an R8-merged holder (kd.b_2) of a material icon the code builds once: Icons.Outlined.FamilyRestroom.
@file:Suppress("unused")

package kd

import androidx.compose.ui.graphics.vector.ImageVector

object b_2 {
    /** The cached Icons.Outlined.FamilyRestroom (built once by its first user). */
    @JvmField
    var c: ImageVector? = null
}
