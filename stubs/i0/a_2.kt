// Stand-in for androidx.compose.foundation.layout.internal.InlineClassHelper (R8-renamed): argument checks.
@file:Suppress("unused")

package i0

object a_2 {
    /** Throws IllegalArgumentException with [message]. */
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
