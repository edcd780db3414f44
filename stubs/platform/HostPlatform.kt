// Stand-in for androidx.compose.ui internals (not public, called under renamed names by app/fragment/DispatchLambda):
// the host view's key dispatch and its accessibility delegate's scroll observation.
package platform

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import layout.LayoutNode
import tree.BoundedNode

/** The host view; dispatchKey is its super.dispatchKeyEvent. */
interface KeyDispatcher {
    fun superDispatchKeyEvent(event: KeyEvent): Boolean

    companion object {
        @JvmStatic
        fun dispatchKey(dispatcher: KeyDispatcher, event: KeyEvent): Boolean = dispatcher.superDispatchKeyEvent(event)
    }
}

/** One scroll axis: its current value. */
interface ScrollSource {
    val valueProvider: () -> Any?
}

/** A scroll observation scope: the axes and the values seen last. */
interface ScrollTracker {
    val nodeId: Int
    val firstSource: ScrollSource?
    val secondSource: ScrollSource?
    var firstValue: Float?
    var secondValue: Float?
}

interface AccessibilityHost {
    val view: View
    val primaryId: Int
    val secondaryId: Int
    val primaryInfo: AccessibilityNodeInfoCompat?
    val secondaryInfo: AccessibilityNodeInfoCompat?
    val horizontalRanges: MutableMap<Int, ScrollSource>
    val verticalRanges: MutableMap<Int, ScrollSource>
    fun resolveVirtualId(id: Int): Int
    fun currentNodes(): Map<Int, BoundedNode>
    fun boundsOf(node: BoundedNode): Rect
    fun notifySubtreeChanged(node: LayoutNode)
}
