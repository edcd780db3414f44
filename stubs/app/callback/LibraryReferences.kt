// Stand-in for the served libraries' own bound function references that R8 merged into
// app.callback.MultiFunctionReference: each hands on to the library member the reference names.
// Compose foundation: AbstractClickableNode::onFocusChange and TextContextMenuGestureNode::tryShowContextMenu
// (private in the served foundation, so by reflection), TextFieldKeyInput::process and
// TextContextMenuBuilderScope::addFilter (internal); kotlinx.coroutines: JobNode::invoke (invokeOnCompletion's
// handler, internal).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.callback

import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.JobNode

object LibraryReferences {
    /** The class of the text context-menu gesture node (package-private in the served foundation). */
    @JvmField
    val contextMenuGestureNode: Class<*> =
        Class.forName("androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuGestureNode")

    /** AbstractClickableNode::onFocusChange. */
    @JvmStatic
    fun onFocusChange(node: Any?, focused: Boolean) {
        AbstractClickableNode::class.java.getDeclaredMethod("onFocusChange", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(node, focused)
    }

    /** JobNode::invoke, the completion handler invokeOnCompletion registers. */
    @JvmStatic
    fun invokeJobNode(node: Any?, cause: Throwable?) {
        (node as JobNode).invoke(cause)
    }

    /** TextFieldKeyInput::process: whether the text field handled the key event. */
    @JvmStatic
    fun processKey(input: Any?, event: android.view.KeyEvent): Boolean = (input as TextFieldKeyInput).process(KeyEvent(event))

    /** TextContextMenuGestureNode::tryShowContextMenu at [position]. */
    @JvmStatic
    fun tryShowContextMenu(node: Any?, position: Offset) {
        contextMenuGestureNode.getDeclaredMethod("tryShowContextMenu-k-4lQ0M", Long::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(node, position.packedValue)
    }

    /** TextContextMenuBuilderScope::addFilter. */
    @JvmStatic
    fun addFilter(scope: Any?, filter: Function1<*, *>) {
        (scope as TextContextMenuBuilderScope).addFilter(filter as (TextContextMenuComponent) -> Boolean)
    }
}
