package app.dashboard

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.briteto.parent.dashboard.viewmodel.DashboardMgr

class NoticeSearchWatcher
    (private val fragment: NoticeDataFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    // The clear icon tracks the field, and the query is always run against the manager's full
    // list, so deleting characters brings back earlier matches.
    override fun afterTextChanged(s: Editable) {
        fragment.binding.ivIconClean.visibility = if (!fragment.binding.inputEdit.text.isNullOrEmpty()){
            View.VISIBLE
        } else {
            View.GONE
        }
        fragment.filterNotices(s.toString(), DashboardMgr.getInstance().noticeDataListLiveData.value)
    }
}
