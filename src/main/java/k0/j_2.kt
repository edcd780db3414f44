/*
 * Implements u_2 by delegation: the count comes from b.b().b, per-index lookups from b, and
 * key-to-index mapping from c.
 */
package k0

import androidx.compose.foundation.lazy.layout.e_2
import androidx.compose.runtime.Composable
import l0.u_2
import l0.y_2
import androidx.compose.foundation.lazy.grid.LazyGridState

class j_2(
    val a: LazyGridState,
    val b: h_2,
    val c: e_2
) : u_2 {

    override fun a(): Int = b.b().b

    @Composable
    override fun e(index: Int, key: Any?) {
        y_2.b(key, index, a.q) {
            b.a(index)
        }
    }

    /**
     * Only b is compared, so instances sharing b are equal even when a or c differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is j_2) {
            return false
        }
        return b == other.b
    }

    override fun hashCode(): Int = b.hashCode()

    override fun b(index: Int): Any = b.a(index)

    /**
     * c's value wins, and b.c is used only when c.b returns null.
     */
    override fun d(index: Int): Any = c.b(index) ?: b.c(index)

    override fun c(key: Any): Int = c.a(key)
}
