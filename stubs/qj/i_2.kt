// Stand-in for static helpers R8 merged under one name: androidx.compose.ui.draw.ClipKt (Modifier.clip) and a
// material-icons getter (the remote photo page's empty-state icon).
@file:Suppress("unused")

package qj

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object i_2 {
    /** modifier.clip(shape). */
    @JvmStatic
    fun p(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /** Icons.Outlined.PhotoLibrary. */
    @JvmStatic
    fun y(): androidx.compose.ui.graphics.vector.ImageVector = Icons.Outlined.PhotoLibrary

    /** widgets.PlatformList(items, modifier), the platform guide rows. */
    @JvmStatic
    fun c(items: List<app.platform.PlatformGuideItem>, modifier: androidx.compose.ui.Modifier?, composer: Any, changed: Int) =
        j1.callComposable(composer) { widgets.PlatformList(items, modifier ?: androidx.compose.ui.Modifier) }
}
