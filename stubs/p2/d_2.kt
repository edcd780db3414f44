// Stand-in for androidx.compose.ui.input.pointer.util.VelocityTrackerKt under its R8-renamed name:
// a = addPointerInputChange (the offset argument is the change's position offset, 0 here).
package p2

import androidx.compose.ui.input.pointer.util.addPointerInputChange

object d_2 {
    @JvmStatic
    fun a(tracker: androidx.compose.ui.input.pointer.util.VelocityTracker, change: androidx.compose.ui.input.pointer.PointerInputChange, offset: Long) =
        tracker.addPointerInputChange(change)
}
