// Stand-in for foundation Spacer under this name (written once as h0.c_2.b).
package layouts

import androidx.compose.ui.Modifier

object Spacers {
    @JvmStatic
    fun spacer(composer: Any, modifier: Modifier) = h0.c_2.b(composer, modifier)
}

