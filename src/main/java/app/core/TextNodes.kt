package app.core

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.SemanticsModifierNode

/**
 * A plain-text node that can show a substitution of its text ([pendingRequest], null: the original
 * text). Clearing the substitution invalidates its semantics, measurement and drawing
 * (ActionDispatcher kind 0).
 */
abstract class BindDeviceState : Modifier.Node(), SemanticsModifierNode, LayoutModifierNode, DrawModifierNode {
    var pendingRequest: TextSubstitutionValue? = null
}

/** The annotated-text counterpart of [BindDeviceState] (ActionDispatcher kind 1). */
abstract class ParentState : Modifier.Node(), SemanticsModifierNode, LayoutModifierNode, DrawModifierNode {
    var pendingRefresh: TextSubstitutionValue? = null
}

/** A node that draws; ActionDispatcher kind 18 asks it to draw again. */
abstract class ViewHolder : Modifier.Node(), DrawModifierNode
