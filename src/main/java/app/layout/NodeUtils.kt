package app.layout

import app.collections.GrowableVector
import app.modifier.ModifierElement

object NodeUtils {
    /** The element itself stands for its coordinates here. */
    @JvmStatic
    fun requireCoordinator(element: ModifierElement, kind: Int): Any = element

    /** The last element of [stack], removed; null when there is none. */
    @JvmStatic
    fun pop(stack: GrowableVector<ModifierElement>?): ModifierElement? =
        if (stack == null || stack.isEmpty()) null else stack.removeLast()
}
