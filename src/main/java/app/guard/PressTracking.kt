package app.guard

import app.pointer.SelectionItem
import app.pointer.SelectionScope
import kotlin.jvm.internal.Ref

/**
 * The timed part of [ActiveVoucherUtils.findFirstActive]: tracks the pressed change in [current]
 * (following another pressed one when it goes up) and records the change last seen in [result];
 * [finished] becomes true on a deep press. Ends when the gesture is released, consumed or leaves
 * the element.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun trackPressedChange(
    finished: Ref.BooleanRef,
    current: Ref.ObjectRef<out SelectionItem?>,
    result: Ref.ObjectRef<out SelectionItem?>,
    completion: Any?,
): suspend SelectionScope.() -> Unit = {
    updateSelection(finished, current as Ref.ObjectRef<SelectionItem>, result as Ref.ObjectRef<SelectionItem?>)
}
