package app.compose.shader

import com.drabelia.mkbase.utils.ToastUtils

internal fun PayRecordFragment.observeRecordState() {
    recordViewModel.records.observe(viewLifecycleOwner) {
        if (it != null) {
            adapter.setNewData(it)
        }
    }
    recordViewModel.error.observe(viewLifecycleOwner) {
        if (it != null) {
            val (show, _, msg) = it
            // Only the first and third components are used.
            if (show) {
                // show the load failure with a retry action
                emptyView.showError(msg, retryBlock = { refreshPayRecords() })
                // A toast appears only while resumed. Otherwise the error reaches just the empty
                // view.
                if (isResumed) ToastUtils.showShort(msg)
            } else {
                // The error is shown without a retry action.
                emptyView.showError(msg = msg)
            }
        }
    }
}
