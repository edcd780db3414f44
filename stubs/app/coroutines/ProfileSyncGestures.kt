// Stand-in for Compose foundation's mouse-selection gesture loop (R8-renamed `app.coroutines.ParentTaskContinuation`):
// foundation 1.9 folds it into the internal `selectionGesturePointerInputBtf2`, called here by its JVM name; the
// touch observer it also takes does nothing (touch drags go to the text field's drag loop).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.coroutines

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.selectionGesturePointerInputBtf2
import app.coroutine.SettingPolicy
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputScope

/** Mouse selection loop on [owner] for [observer]; the continuation and label of the call shape are not used. */
class ParentTaskContinuation(
    private val owner: PointerInputScope,
    private val observer: SettingPolicy,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") label: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        owner.selectionGesturePointerInputBtf2(observer, object : TextDragObserver {
            override fun onDown(point: androidx.compose.ui.geometry.Offset) {}
            override fun onUp() {}
            override fun onStart(startPoint: androidx.compose.ui.geometry.Offset) {}
            override fun onDrag(delta: androidx.compose.ui.geometry.Offset) {}
            override fun onStop() {}
            override fun onCancel() {}
        })
    }
}
