/*
 * Reacts to scrolling of a time strip by choosing the time slot under the middle of the visible
 * items and updating the shared selection in the activity's footPrintViewModel. Each event finds
 * the middle slot and the next slot in the adapter list; their times bound a range of points. When
 * the slot is new, selectedFPTimeModel is set and the first or last point of the range is selected
 * by scroll direction. When it is unchanged, the selected point steps one point at a time, but
 * only after several events have been counted on it. The two mode branches run the same steps
 * against different activity classes.
 */
package app.geofence

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briteto.parent.FootPrintActivity
import com.briteto.parent.location.GoogleFootPrintActivity
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.location.model.FootPrintTimeModel
import com.drabelia.mkbase.base.BaseActivity

class FootPrintScrollListener : RecyclerView.OnScrollListener {

    /**
     * Supplies the first and last visible adapter positions on each scroll event.
     */
    private val layoutManager: LinearLayoutManager

    private val activity: BaseActivity

    /**
     * 0 means the activity is a GoogleFootPrintActivity, and any other value means a
     * FootPrintActivity; a mismatch makes the cast in onScrolled throw.
     */
    private val mode: Int

    constructor(activity: BaseActivity, layoutManager: LinearLayoutManager, mode: Int) {
        this.activity = activity
        this.layoutManager = layoutManager
        this.mode = mode
    }

    /**
     * dx sets the direction: a positive value moves forward in time, while zero or negative moves
     * backward, so an event with dx of 0 counts as backward.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when(mode) {
            0 -> {
                super.onScrolled(recyclerView, dx, dy)
                val activity = this@FootPrintScrollListener.activity as GoogleFootPrintActivity
                val timeAdapter = activity.timeAdapter
                val firstItem = (timeAdapter.getItem(layoutManager.findFirstVisibleItemPosition()) as FootPrintTimeModel?) ?: FootPrintTimeModel()
                val lastItem = (timeAdapter.getItem(layoutManager.findLastVisibleItemPosition()) as FootPrintTimeModel?) ?: FootPrintTimeModel()
                // The midpoint comes from the items' index fields, not their positions: visible
                // indexes 4 and 9 give (4 + 9) / 2 = 6.
                val pointIndex = (firstItem.index + lastItem.index) / 2
                // If no item carries that index, an empty FootPrintTimeModel is used instead.
                val pointTime = (timeAdapter.data.firstOrNull { (it as FootPrintTimeModel).index == pointIndex } as FootPrintTimeModel?) ?: FootPrintTimeModel()
                // The first item in list order with a later time closes the slot; when there is
                // none, as for the last slot, no point gets selected below.
                val nextPointTime = (timeAdapter.data.firstOrNull { (it as FootPrintTimeModel).timeMillis > pointTime.timeMillis } as FootPrintTimeModel?)
                val selectedStay = activity.footPrintViewModel.selectedPoint.value
                val selectedPointTime = activity.footPrintViewModel.selectedFPTimeModel.value
                // The slot counts as unchanged only when its index matches the stored one and a
                // point is already selected.
                if(selectedPointTime != null && pointTime.index == selectedPointTime.index
                    && selectedStay != null) {
                    if(nextPointTime != null) {
                        if(dx > 0) {
                            // Candidates are points whose time lies from this slot's time up to,
                            // but not including, the next slot's time; the earliest one later than
                            // the selected point is the step target.
                            val nextPoint = activity.footPrintViewModel.pointList.value
                                ?.filter { point -> point.timeMillis >= pointTime.timeMillis && point.timeMillis < nextPointTime.timeMillis }
                                ?.firstOrNull { point -> point.timeMillis > selectedStay.timeMillis }
                            if(nextPoint != null) {
                                // Several scroll events are needed before the selection moves within the same time slot
                                if(selectedStay.isScollTimes < 3) {
                                    // From a fresh 0 the counter absorbs three events (0 to 1, 1
                                    // to 2, 2 to 3) and the fourth event moves the selection.
                                    selectedStay.isScollTimes = selectedStay.isScollTimes + 1
                                } else {
                                    // The counter is not reset here, so the newly selected point
                                    // keeps whatever count it already held.
                                    activity.footPrintViewModel.selectedPoint.value = nextPoint
                                }
                            }
                        } else {
                            // Backward mirror of the forward step: the latest point in the same
                            // range that is earlier than the selected point.
                            val previousPoint = activity.footPrintViewModel.pointList.value
                                ?.filter { point -> point.timeMillis >= pointTime.timeMillis && point.timeMillis < nextPointTime.timeMillis }
                                ?.lastOrNull { point -> point.timeMillis < selectedStay.timeMillis }
                            if(previousPoint != null) {
                                if(selectedStay.isScollTimes < 3) {
                                    selectedStay.isScollTimes = selectedStay.isScollTimes + 1
                                } else {
                                    activity.footPrintViewModel.selectedPoint.value = previousPoint
                                }
                            }
                        }
                    }
                } else {
                    // Recorded first, so a later event on the same slot, once a point is selected,
                    // takes the stepping path above.
                    activity.footPrintViewModel.selectedFPTimeModel.value = pointTime
                    if(nextPointTime != null) {
                        if(dx > 0) {
                            // Entering a slot while moving forward selects its earliest point,
                            // with its counter reset so the three-event delay starts afresh.
                            val firstPoint = activity.footPrintViewModel.pointList.value
                                ?.firstOrNull { point -> point.timeMillis >= pointTime.timeMillis && point.timeMillis < nextPointTime.timeMillis }
                            if(firstPoint != null) {
                                firstPoint.isScollTimes = 0
                                activity.footPrintViewModel.selectedPoint.value = firstPoint
                            }
                        } else {
                            // Entering while moving backward selects the slot's latest point
                            // instead.
                            val lastPoint = activity.footPrintViewModel.pointList.value
                                ?.lastOrNull { point -> point.timeMillis >= pointTime.timeMillis && point.timeMillis < nextPointTime.timeMillis }
                            if(lastPoint != null) {
                                lastPoint.isScollTimes = 0
                                activity.footPrintViewModel.selectedPoint.value = lastPoint
                            }
                        }
                    }
                }
            }
            else -> {
                super.onScrolled(recyclerView, dx, dy)
                // Same steps as the mode 0 branch, run against FootPrintActivity's adapter and
                // view model.
                val activity = this@FootPrintScrollListener.activity as FootPrintActivity
                val timeAdapter = activity.timeAdapter
                val firstItem = (timeAdapter.getItem(layoutManager.findFirstVisibleItemPosition()) as FootPrintTimeModel?) ?: FootPrintTimeModel()
                val lastItem = (timeAdapter.getItem(layoutManager.findLastVisibleItemPosition()) as FootPrintTimeModel?) ?: FootPrintTimeModel()
                val pointIndex = (firstItem.index + lastItem.index) / 2
                val pointTime = (timeAdapter.data.firstOrNull { (it as FootPrintTimeModel).index == pointIndex } as FootPrintTimeModel?) ?: FootPrintTimeModel()
                val nextPointTime = (timeAdapter.data.firstOrNull { (it as FootPrintTimeModel).timeMillis > pointTime.timeMillis } as FootPrintTimeModel?)
                val selectedStay = activity.footPrintViewModel.selectedPoint.value
                val selectedPointTime = activity.footPrintViewModel.selectedFPTimeModel.value
                // As above, a new slot index or a missing selection sends control to the else
                // branch, which records the slot.
                if(selectedPointTime != null && pointTime.index == selectedPointTime.index
                    && selectedStay != null) {
                    if(nextPointTime != null) {
                        if(dx > 0) {
                            val nextPoint = activity.footPrintViewModel.pointList.value
                                ?.filter { point -> point.timeMillis >= pointTime.timeMillis && point.timeMillis < nextPointTime.timeMillis }
                                ?.firstOrNull { point -> point.timeMillis > selectedStay.timeMillis }
                            if(nextPoint != null) {
                                if(selectedStay.isScollTimes < 3) {
                                    selectedStay.isScollTimes = selectedStay.isScollTimes + 1
                                } else {
                                    activity.footPrintViewModel.selectedPoint.value = nextPoint
                                }
                            }
                        } else {
                            val previousPoint = activity.footPrintViewModel.pointList.value
                                ?.filter { point -> point.timeMillis >= pointTime.timeMillis && point.timeMillis < nextPointTime.timeMillis }
                                ?.lastOrNull { point -> point.timeMillis < selectedStay.timeMillis }
                            if(previousPoint != null) {
                                if(selectedStay.isScollTimes < 3) {
                                    selectedStay.isScollTimes = selectedStay.isScollTimes + 1
                                } else {
                                    activity.footPrintViewModel.selectedPoint.value = previousPoint
                                }
                            }
                        }
                    }
                } else {
                    // Here too the slot is stored before a point is chosen, and with no next slot
                    // only the slot changes.
                    activity.footPrintViewModel.selectedFPTimeModel.value = pointTime
                    if(nextPointTime != null) {
                        if(dx > 0) {
                            val firstPoint = activity.footPrintViewModel.pointList.value
                                ?.firstOrNull { point -> point.timeMillis >= pointTime.timeMillis && point.timeMillis < nextPointTime.timeMillis }
                            if(firstPoint != null) {
                                firstPoint.isScollTimes = 0
                                activity.footPrintViewModel.selectedPoint.value = firstPoint
                            }
                        } else {
                            val lastPoint = activity.footPrintViewModel.pointList.value
                                ?.lastOrNull { point -> point.timeMillis >= pointTime.timeMillis && point.timeMillis < nextPointTime.timeMillis }
                            if(lastPoint != null) {
                                lastPoint.isScollTimes = 0
                                activity.footPrintViewModel.selectedPoint.value = lastPoint
                            }
                        }
                    }
                }
            }
        }
    }
}
