package observers

import androidx.customview.widget.ViewDragHelper
import app.cyreria.ChildUnbindManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The settle step a bottom-sheet ChildUnbindManager (kind 14) posts on the sheet's next animation
 * frame: it clears the manager's posted flag, lets the drag helper move the sheet on, and posts itself
 * again while the sheet still moves; once it stops while settling, the sheet takes the state the
 * manager holds. (As TaskRunnable kind 2 does for a side sheet.)
 */
class BottomSheetCallbackRunnable(private val manager: ChildUnbindManager, private val kind: Int) : Runnable {
    override fun run() {
        manager.flag = false
        val behavior = manager.host as BottomSheetBehavior<*>
        // The drag helper and setStateInternal are the behavior's own (no public access).
        val viewDragHelper = BottomSheetBehavior::class.java.getDeclaredField("viewDragHelper")
            .apply { isAccessible = true }.get(behavior) as ViewDragHelper?
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            manager.postSettling(manager.count)
        } else if (behavior.state == BottomSheetBehavior.STATE_SETTLING) {
            BottomSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.javaPrimitiveType)
                .apply { isAccessible = true }.invoke(behavior, manager.count)
        }
    }
}
