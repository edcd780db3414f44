// Stand-in for androidx.compose.ui.draw.ClipKt (R8-renamed): Modifier.clip.
@file:Suppress("unused")

package qj

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object i_2 {
    /** modifier.clip(shape). */
    @JvmStatic
    fun p(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
