package app.login

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.unit.Dp

/** Compose values that Java code can't build itself (Dp and the colour scheme take inline-class values). */
object ComposeDefaultValues {
    /** [value] dp, boxed. */
    @JvmStatic
    fun dp(value: Float): Any = Dp(value)

    /** Material 3's default light colour scheme. */
    @JvmStatic
    fun lightColors(): Any = lightColorScheme()
}
