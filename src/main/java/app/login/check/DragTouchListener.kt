/*
 * Implements a vertical drag gesture for a view. A down event records the start positions and the
 * allowed range. Move events shift the view, and a second view from the owning fragment's binding,
 * by the finger's travel. An up event without a drag becomes a click. The gesture state lives in
 * shared Ref holders so it survives from one event to the next.
 */
package app.login.check

import android.view.MotionEvent
import android.view.View
import base.BaseFragment
import home.HomeFragment
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import network.HttpClient

// Drags the touched view vertically inside its parent; the follower view keeps its offset to it.
class DragTouchListener(
    val startRawY: Ref.FloatRef,
    val dragged: Ref.BooleanRef,
    val startViewY: Ref.FloatRef,
    val childOffset: Ref.FloatRef,
    val owner: BaseFragment,
    val minTranslation: Ref.FloatRef,
    val maxTranslation: Ref.FloatRef,
    val mode: Int
) : View.OnTouchListener {
    /**
     * Returns true for down, move and up so that the later events of the gesture keep arriving;
     * any other action returns false.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        var consumed = true
        val action = event.action
        // Distance in raw pixels the finger must travel from the down point before the movement
        // counts as a drag, so a tap with small jitter still counts as a click.
        val dragThreshold = 10
        // Both branches run the same steps; mode only picks the fragment type that owner is cast
        // to, and the cast throws if owner is of the other type.
        if (mode == 0) {
            val fragment = owner as ProfileNativeFragment
            when (action) {
                0 -> {
                    // Asks every ancestor not to intercept, so a scrolling container cannot take
                    // over the gesture once it has started.
                    var parent = view.parent
                    while (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        parent = parent.parent
                    }
                    // Raw screen Y is used because view.y changes as the view moves, which would
                    // distort a delta measured in view coordinates.
                    startRawY.element = event.rawY
                    dragged.element = false
                    startViewY.element = view.y
                    // Stored once per gesture so the follower moves by the same amount as the
                    // view; for example, a follower at 620 and a view at 400 give 220.
                    childOffset.element = fragment.binding.followView.y - startViewY.element
                    val parent2 = view.parent as View
                    minTranslation.element = 0.0f
                    // The upper bound keeps the view's bottom inside the parent: a parent 1000
                    // tall and a view 300 tall give 700.
                    maxTranslation.element = (parent2.height - view.height).toFloat()
                }
                2 -> {
                    val rawDelta = event.rawY - startRawY.element
                    // With a start rawY of 500, a move to 508 (delta 8) stays under the threshold,
                    // while a move to 515 (delta 15) sets dragged, which then stays true until the
                    // next down event.
                    if (abs(rawDelta) > dragThreshold) {
                        dragged.element = true
                    }
                    if (dragged.element) {
                        // The position is the start Y plus the total travel, not a per-event
                        // increment, so skipped move events cause no drift; for example, 400 + 15
                        // gives 415, checked against the bounds from the down event.
                        val newVideoY = HttpClient.clamp(startViewY.element + rawDelta, minTranslation.element, maxTranslation.element)
                        view.y = newVideoY
                        fragment.binding.followView.y = newVideoY + childOffset.element
                    }
                }
                1 -> {
                    // A release after a drag is swallowed; only a gesture that never crossed the
                    // threshold fires the view's click listener.
                    if (!dragged.element) {
                        view.performClick()
                    }
                }
                else -> {
                    // Cancel and every other unmatched action value are not consumed and leave the
                    // view where the last move put it.
                    consumed = false
                }
            }
        } else {
            val fragment = owner as HomeFragment
            when (action) {
                0 -> {
                    var parent = view.parent
                    while (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        parent = parent.parent
                    }
                    startRawY.element = event.rawY
                    dragged.element = false
                    startViewY.element = view.y
                    childOffset.element = fragment.binding.followView.y - startViewY.element
                    val parent2 = view.parent as View
                    minTranslation.element = 0.0f
                    maxTranslation.element = (parent2.height - view.height).toFloat()
                }
                2 -> {
                    val rawDelta = event.rawY - startRawY.element
                    if (abs(rawDelta) > dragThreshold) {
                        dragged.element = true
                    }
                    if (dragged.element) {
                        val newVideoY = HttpClient.clamp(startViewY.element + rawDelta, minTranslation.element, maxTranslation.element)
                        view.y = newVideoY
                        fragment.binding.followView.y = newVideoY + childOffset.element
                    }
                }
                1 -> {
                    if (!dragged.element) {
                        view.performClick()
                    }
                }
                else -> {
                    consumed = false
                }
            }
        }
        return consumed
    }
}
