/*
 * Feeds payment-receivable records and load errors from the shared DashboardMgr into the
 * fragment's adapter and empty view, scoped to viewLifecycleOwner.
 */
package app.compose.shader

import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.drabelia.mkbase.utils.ToastUtils

internal fun PayRecordFragment.observeRecordState() {
    DashboardMgr.instance.paymentReceivableRecordLiveData.observe(viewLifecycleOwner) {
        // Null emissions are ignored, so the adapter keeps its last list.
        if (it != null) {
            adapter.setNewData(it)
        }
    }
    DashboardMgr.instance.paymentReceivableRecordErrorLiveData.observe(viewLifecycleOwner) {
        if (it != null) {
            // An (isError, message) pair.
            val (show, msg) = it as Pair<Boolean, String>
            // When show is true, the error gets a retry that calls refreshPayRecords, and a toast
            // appears only while resumed; otherwise the message is shown alone.
            if (show) {
                // show the load failure with a retry action
                emptyView.showError(msg, retryBlock = { refreshPayRecords() })
                if (isResumed) ToastUtils.showShort(msg)
            } else {
                emptyView.showError(msg = msg)
            }
        }
    }
}
