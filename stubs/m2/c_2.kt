// Stand-in for an R8-merged class (m2.c_2) that holds kotlin.collections helpers (listOf, mutableListOf, lastIndex,
// throwIndexOverflow), a cached material icon and the sheet content's system bar colour effect.
@file:Suppress("unused", "FunctionName")

package m2

import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

object c_2 {
    /** The cached Icons.Outlined.GroupAdd (built once by its first user). */
    @JvmField
    var a_5: ImageVector? = null

    /** listOf(vararg elements). */
    @JvmStatic
    fun <T> E(vararg elements: T): List<T> = listOf(*elements)

    /** listOf(elements) for an array. */
    @JvmStatic
    @JvmName("EArray")
    fun <T> E(elements: Array<T>): List<T> = listOf(*elements)

    /** listOf(element). */
    @JvmStatic
    fun <T> D(element: T): List<T> = listOf(element)

    /** mutableListOf(vararg elements). */
    @JvmStatic
    fun <T> F(vararg elements: T): MutableList<T> = mutableListOf(*elements)

    /** lastIndex. */
    @JvmStatic
    fun v(list: List<*>): Int = list.size - 1

    /** throwIndexOverflow(). */
    @JvmStatic
    fun N(): Nothing = throw ArithmeticException("Index overflow has happened.")

    /**
     * Sets the navigation bar colour of the window the content is shown in (the sheet's dialog window, else the
     * activity's) to the packed colour [color], on every pass that runs.
     */
    @JvmStatic
    fun a(color: Long, composer: Any, changed: Int) {
        j1.callComposable(composer) { SystemBarColor(Color(color.toULong())) }
    }

    @Composable
    private fun SystemBarColor(color: Color) {
        val view = LocalView.current
        SideEffect {
            windowOf(view)?.navigationBarColor = color.toArgb()
        }
    }

    private fun windowOf(view: View): Window? {
        (view.parent as? DialogWindowProvider)?.let { return it.window }
        var context = view.context
        while (context is android.content.ContextWrapper) {
            if (context is android.app.Activity) return context.window
            context = context.baseContext
        }
        return null
    }
}
