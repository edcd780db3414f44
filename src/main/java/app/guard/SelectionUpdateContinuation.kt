/*
 * Tracks a pointer through selection events until the gesture ends, keeping selectedItemRef and
 * targetItemRef on the change being followed. Each pass awaits a Main event and then a Final
 * event. The loop ends when all changes are released, any change is consumed or outside the
 * threshold, kind is 2, a Final change is consumed, or the active pointer is lost with none down.
 */
package app.guard

import app.pointer.SelectionContext
import app.pointer.SelectionHelper
import app.pointer.SelectionItem
import app.pointer.SelectionScope
import app.pointer.awaitEvent
import app.pointer.config
import app.pointer.extent
import app.pointer.isConsumed
import app.pointer.isDown
import app.pointer.kind
import kotlin.jvm.internal.Ref

suspend fun SelectionScope.updateSelection(
    anchorWasDisabled: Ref.BooleanRef,
    selectedItemRef: Ref.ObjectRef<SelectionItem>,
    targetItemRef: Ref.ObjectRef<SelectionItem?>,
) {
    var done = false
    // Setting done never exits mid-pass: the Final event is still awaited and the refs are updated
    // before the loop stops.
    while (!done) {
        val result = awaitEvent(SelectionContext.Main)

        if (result.changes.all { SelectionHelper.isReleased(it) }) {
            done = true
        }

        val anchorVoucherDisabled = result.changes.any { item ->
            item.isConsumed() || SelectionHelper.isOutside(item, config.threshold, extent())
        }

        if (anchorVoucherDisabled) {
            done = true
        }

        // Only kind 2 sets anchorWasDisabled.
        if (result.kind == 2) {
            done = true
            anchorWasDisabled.element = true
        }

        val finalResult = awaitEvent(SelectionContext.Final)
        if (finalResult.changes.any { it.isConsumed() }) {
            done = true
        }

        val selectedItem = selectedItemRef.element
        if (ActiveVoucherUtils.hasActiveAt(result, selectedItem.id)) {
            val activeItem = result.changes.firstOrNull { it.isDown }
            if (activeItem == null) {
                done = true
            } else {
                selectedItemRef.element = activeItem
                targetItemRef.element = activeItem
            }
        } else {
            val targetItem = result.changes.firstOrNull {
                SelectionHelper.sameId(it.id, selectedItem.id)
            }
            targetItemRef.element = targetItem
        }
    }
}
