package app.layout

import app.collections.GrowableVector
import app.modifier.ModifierElement

/** A node of the layout tree. */
open class UiNode {
    @JvmField var attachCount: Int = 0
    @JvmField var isDeactivated: Boolean = false
    @JvmField var needsPositionedDispatch: Boolean = false
    @JvmField var layoutPending: Boolean = false
    @JvmField var measurePending: Boolean = false
    @JvmField var placed: Boolean = false
    @JvmField val layoutDelegate = LayoutDelegate()
    @JvmField val nodes = Chain()
    @JvmField val childNodes = GrowableVector(arrayOfNulls<UiNode>(16))

    class LayoutDelegate {
        @JvmField var state: NodeState = NodeState.Idle
    }

    class Chain {
        @JvmField var head: ModifierElement? = ModifierElement()
    }

    fun isLayoutPending(): Boolean = layoutPending

    fun isMeasurePending(): Boolean = measurePending

    fun isPlaced(): Boolean = placed

    fun children(): GrowableVector<UiNode> = childNodes
}
