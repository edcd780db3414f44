/*
 * Bundles several unrelated actions into one function object, with caseIndex choosing which one
 * runs against target and argument. The actions are: hooking a fragment's view destruction,
 * detaching a device holder, running a placement pass over a layout node's children, dispatching a
 * key event, syncing scroll-driven accessibility bounds, removing a listener or observer,
 * forwarding an event to its handler, and producing a Region. invoke returns Unit except for the
 * key-dispatch and fallback branches, which return a computed value. Each branch casts target and
 * argument to the types it expects, so a mismatched pair fails with ClassCastException.
 */
package app.fragment

import android.view.KeyEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.data.TaggedHolder
import app.push.util.PushHelper
import device.ChildDeviceHolder
import events.EventData
import events.EventNode
import androidx.compose.ui.geometry.Rect as Region
import graphics.ShaderBuilder
import layout.ChildActions
import layout.DataSource
import layout.IncChartBinding
import layout.ItemSpanLambda
import layout.LayoutNode
import layout.LayoutState
import layout.ParentUsage
import androidx.lifecycle.LifecycleObserver as LifecycleWatcher
import platform.AccessibilityHost
import android.view.View.OnAttachStateChangeListener as AttachListener
import android.view.View as HostView
import platform.KeyDispatcher
import platform.ScrollTracker
import tracking.ChildDeviceTracker
import tree.BoundedNode
import tree.RefreshTask

/**
 * target and argument are untyped, and their meaning depends entirely on caseIndex.
 */
class DispatchLambda(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            // requireFragmentManager throws if the fragment is not currently associated with a
            // manager, so this branch needs an attached fragment.
            0 -> {
                val fragment = target as Fragment
                val fragmentManager = fragment.requireFragmentManager()
                val callback = FragmentViewCallback(fragment, argument as TaggedHolder, fragmentManager)
                // Clears the holder once the fragment's view is destroyed.
                fragmentManager.registerFragmentLifecycleCallbacks(callback, false)
                return Unit
            }

            1 -> {
                (target as ChildDeviceTracker).detach(argument as ChildDeviceHolder)
                return Unit
            }

            // A placement pass first marks every child as unplaced, then lets the block from
            // argument place children again, and finally reports any child that is still unplaced
            // as removed.
            2 -> {
                val binding = target as IncChartBinding
                val state: LayoutState = binding.layoutState
                var index = 0
                // Placement numbering restarts from zero for this pass.
                state.nextPlaceIndex = 0
                val nodes = state.node.childVector()
                val nodeArray = nodes.content
                val count = nodes.size
                for (i in 0 until count) {
                    val child = (nodeArray[i] as LayoutNode).layoutState.binding!!
                    // The old placeIndex is kept so the later loop can tell whether this pass
                    // assigned a new one; Integer.MAX_VALUE marks a child that is not placed yet.
                    child.previousIndex = child.placeIndex
                    child.placeIndex = Integer.MAX_VALUE
                    // A usage recorded as InLayoutBlock is reset before the block runs, so it does
                    // not carry over from the previous pass.
                    if (child.usage == ParentUsage.InLayoutBlock) {
                        child.usage = ParentUsage.NotUsed
                    }
                }
                binding.visitChildren(ChildActions.PREPARE)
                // When the coordinator has a shadow, its placingActive flag is copied to every
                // child's shadow while the block runs and cleared on all of them afterwards.
                val root = binding.coordinator().shadow
                if (root != null) {
                    val flag = root.placingActive
                    val collection = state.node.children()
                    val size = collection.size
                    for (i in 0 until size) {
                        val shadow = ((collection as List<*>)[i] as LayoutNode).nodes.inner.findShadow()
                        if (shadow != null) {
                            shadow.placingActive = flag
                        }
                    }
                }
                (argument as ItemSpanLambda).block().execute()
                // This reads the shadow again after the block instead of reusing root.
                if (binding.coordinator().shadow != null) {
                    val collection = state.node.children()
                    val size = collection.size
                    for (i in 0 until size) {
                        val shadow = ((collection as List<*>)[i] as LayoutNode).nodes.inner.findShadow()
                        if (shadow != null) {
                            shadow.placingActive = false
                        }
                    }
                }
                // The children are read again after the block, which is where the placements
                // happen.
                val nodes2 = state.node.childVector()
                val nodeArray2 = nodes2.content
                val count2 = nodes2.size
                while (index < count2) {
                    val child = (nodeArray2[index] as LayoutNode).layoutState.binding!!
                    // For example, a child with previousIndex 2 that the block never placed keeps
                    // placeIndex MAX_VALUE and gets onRemoved(true). A child that was already
                    // unplaced last pass has previous == current == MAX_VALUE and is not reported
                    // again.
                    val previous = child.previousIndex
                    val current = child.placeIndex
                    // Children that were not placed again in this pass are treated as removed.
                    if (previous != current && current == Integer.MAX_VALUE) {
                        child.onRemoved(true)
                    }
                    index++
                }
                binding.visitChildren(ChildActions.FINISH)
                return Unit
            }

            3 -> {
                // Unlike most branches, this one returns whatever dispatchKey produces.
                return KeyDispatcher.dispatchKey(target as KeyDispatcher, argument as KeyEvent)
            }

            // Compares each scroll source's current value with the value stored on the last call;
            // a nonzero change on either axis refreshes accessibility bounds and notifies the
            // affected subtree.
            4 -> {
                val host = argument as AccessibilityHost
                val state = target as ScrollTracker
                val firstSource = state.firstSource
                val secondSource = state.secondSource
                val firstValue = state.firstValue
                val secondValue = state.secondValue
                // A missing source or a missing stored value counts as no movement on that axis;
                // for example, stored 10f and current 14f give deltaX 4f.
                val deltaX = if (firstSource != null && firstValue != null) (firstSource
                    .valueProvider
                    .invoke() as Number)
                    .toFloat() - firstValue.toFloat() else 0.0f
                val deltaY = if (secondSource != null && secondValue != null) (secondSource
                    .valueProvider
                    .invoke() as Number)
                    .toFloat() - secondValue.toFloat() else 0.0f
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    // slot is the host's id for state.nodeId and is used below to find that node's
                    // holder and to key the range maps.
                    val slot = host.resolveVirtualId(state.nodeId)
                    val holderA = host.currentNodes().get(host.primaryId) as BoundedNode?
                    if (holderA != null) {
                        // An IllegalStateException while updating the cached node info is
                        // swallowed so that the rest of the refresh still runs.
                        try {
                            val info: AccessibilityNodeInfoCompat? = host.primaryInfo
                            if (info != null) {
                                info.setBoundsInScreen(host.boundsOf(holderA))
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    val holderB = host.currentNodes().get(host.secondaryId) as BoundedNode?
                    if (holderB != null) {
                        try {
                            val node: AccessibilityNodeInfoCompat? = host.secondaryInfo
                            if (node != null) {
                                node.setBoundsInScreen(host.boundsOf(holderB))
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    // The view is invalidated so it redraws with the updated bounds.
                    host.view.invalidate()
                    val holderC = host.currentNodes().get(slot) as BoundedNode?
                    if (holderC != null) {
                        val task: RefreshTask? = holderC.node
                        if (task != null) {
                            val layoutNode: LayoutNode? = task.layoutNode
                            if (layoutNode != null) {
                                // Ranges are recorded under slot only when the node still has a
                                // layout node, and the subtree change is then announced for that
                                // node.
                                if (firstSource != null) {
                                    host.horizontalRanges.put(slot, firstSource)
                                }
                                if (secondSource != null) {
                                    host.verticalRanges.put(slot, secondSource)
                                }
                                host.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // The stored values are refreshed on every call, even when nothing moved, so the
                // next call measures from here. The provider must return a Float or null at this
                // point, while the delta above accepts any Number.
                if (firstSource != null) {
                    state.firstValue = firstSource
                        .valueProvider
                        .invoke() as Float?
                }
                if (secondSource != null) {
                    state.secondValue = secondSource
                        .valueProvider
                        .invoke() as Float?
                }
                return Unit
            }

            // Cases 5 and 6 undo a registration and need the same listener or observer instance
            // that was added.
            5 -> {
                (target as HostView).removeOnAttachStateChangeListener(argument as AttachListener)
                return Unit
            }

            6 -> {
                (target as Lifecycle).removeObserver(argument as LifecycleWatcher)
                return Unit
            }

            // Passes argument straight to the event node's current handler.
            7 -> {
                (target as EventNode).handler.invoke(argument as EventData)
                return Unit
            }

            else -> {
                // Fallback: if target is non-null it acts as a provider, and its non-null Region
                // wins. Otherwise a Region is built from argument's measured size.
                val provider = target as Function0<*>?
                var result: Region? = null
                if (provider != null) {
                    result = provider.invoke() as Region?
                    if (result != null) {
                        return result
                    }
                }
                var source: DataSource? = argument as DataSource
                // argument must be non-null here because the !! throws otherwise; a detached
                // anchor leads to a null result.
                if (!source!!.anchor().isAttached) {
                    source = null
                }
                result = if (source != null) {
                    // The measured size passes through PushHelper.swapFloatBits before
                    // ShaderBuilder.build, with the first argument fixed at 0L.
                    ShaderBuilder.build(
                        0L,
                        PushHelper.swapFloatBits(source.measuredSize),
                    )
                } else {
                    null
                }
                return result
            }
        }
    }
}
