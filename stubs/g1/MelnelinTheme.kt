// Stand-in for androidx.compose.material3's MaterialTheme file class (R8-renamed g1.d1): a = MaterialTheme(colorScheme,
// motionScheme, shapes, typography, content) with an explicit composer. The served material3 has no MotionScheme, so
// the motion scheme given is not passed on.
@file:Suppress("unused", "UNUSED_PARAMETER")

package g1

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography

object d1 {
    @JvmStatic
    fun a(colorScheme: ColorScheme, motionScheme: Any?, shapes: Shapes, typography: Typography, content: Any, composer: Any, changed: Int) {
        val inner = j1.DecompiledLambda.content(content)
        j1.callComposable(composer) { MaterialTheme(colorScheme, shapes, typography, inner) }
    }
}
