package app.compose.shader

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.briteto.parent.dashboard.viewmodel.DashboardMgr

class SearchTextWatcher(private val fragment: WebBrowseHistoryFragment) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        // The clear icon is visible only while the input holds text.
        fragment.binding.ivIconClean.visibility =
            if (fragment.binding.edtInput.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
        // Filtering always starts from the full LiveData list, not the list already shown.
        // Deleting characters therefore brings entries back.
        fragment.filterHistory(
            s.toString(),
            DashboardMgr.getInstance().webBrowseHistoryLiveData.value
        )
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
