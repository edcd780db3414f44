package app.dashboard

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.briteto.parent.dashboard.viewmodel.DashboardMgr

class UseLogSearchWatcher
    (private val fragment: UseLogFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    // The clear icon tracks the field. Filtering always starts from the manager's full list, so
    // shortening the query widens results again.
    override fun afterTextChanged(s: Editable) {
        fragment.binding.ivIconClean.visibility = if (!fragment.binding.input.text.isNullOrEmpty()){
            View.VISIBLE
        } else {
            View.GONE
        }
        fragment.filterUseLogs(s.toString(), DashboardMgr.getInstance().useLogListLiveData.value)
    }
}
