// Stand-in for Compose foundation's text-field pointer handling (R8-renamed `app.keyboard.c1` and `app.keyboard.e0_2`):
// the observer a text field hands its gestures to, and the two gesture loops it launches on its pointer input scope.
package app.keyboard

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/** What the text field does with taps (place the cursor) and drags (extend the selection). */
interface c1 {
    fun onTap(offset: Offset)
    fun onDragStart(offset: Offset)
    fun onDrag(delta: Offset)
    fun onDragEnd()
}

/** Gesture loop [kind] on [scope]: 1 taps, 2 drags; the continuation argument of the call shape is not used. */
class e0_2(
    private val scope: PointerInputScope,
    private val observer: c1,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (kind == 1) {
            scope.detectTapGestures(onTap = observer::onTap)
        } else {
            scope.detectDragGestures(
                onDragStart = observer::onDragStart,
                onDragEnd = observer::onDragEnd,
                onDragCancel = observer::onDragEnd,
                onDrag = { change, delta -> change.consume(); observer.onDrag(delta) },
            )
        }
    }
}
