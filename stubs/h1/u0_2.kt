// Stand-in for androidx.compose.material3 (R8-renamed merged class h1.u0_2): provides a content colour to a content
// lambda, i.e. CompositionLocalProvider(LocalContentColor provides color) { content() }.
@file:Suppress("unused")

package h1

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

object u0_2 {
    /** [content] (a (composer, changed) lambda) with LocalContentColor set to the packed colour [color]. */
    @JvmStatic
    fun c(color: Long, content: Any, composer: Any, changed: Int) {
        val inner = j1.DecompiledLambda.content(content)
        j1.callComposable(composer) { CompositionLocalProvider(LocalContentColor provides Color(color.toULong()), inner) }
    }
}
