// Stand-in for Compose foundation's text-field drag loop (R8-renamed `app.keyboard.TextFieldLaunchCoroutine`): hands
// on to the public detectDragGestures, reporting to the text field's GestureListener.
package app.keyboard

import androidx.compose.foundation.gestures.detectDragGestures
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputScope

/** Drag loop on [owner] for [listener]; the continuation and label of the call shape are not used. */
class TextFieldLaunchCoroutine(
    private val owner: PointerInputScope,
    private val listener: GestureListener,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") label: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        owner.detectDragGestures(
            onDragStart = { listener.onStart() },
            onDragEnd = { listener.onEnd() },
            onDragCancel = { listener.onCancel() },
            onDrag = { change, delta -> change.consume(); listener.onDrag(delta.packedValue) },
        )
    }
}
