/*
 * Handles the app-usage list's row taps and swipe refresh on behalf of AppUseDataFragment. Row
 * taps open the detail screen for one app or for a class of apps, and refresh is handed to the
 * fragment's throttled refresh routine.
 */
package app.dashboard

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.briteto.parent.dashboard.AppUseDataDetailActivity
import com.briteto.parent.dashboard.model.AppUseAppDataModel
import com.briteto.parent.dashboard.model.AppUseClassDataModel
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.yiqicheng.parental.R
import refresh.RefreshCallback

class AppUseItemClickListener(
    private val fragment: AppUseDataFragment,
) : BaseQuickAdapter.OnItemChildClickListener, RefreshCallback {
    /**
     * Delegates to the companion routine, which checks the rate limit and stops the spinner
     * itself.
     */
    override fun onRefresh() {
        AppUseDataFragment.refreshAppUseData(fragment)
    }

    override fun onItemChildClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val adapter = fragment.adapter
        // getOrNull with a nullable cast makes a stale or out-of-range position a no-op instead of
        // a crash.
        val item = adapter.data.getOrNull(position) as AppUseItemModel?
        item?.run {
            when (view.id) {
                R.id.cl_content -> {
                    // Rows whose model is neither type are ignored.
                    when (val model = t) {
                        is AppUseAppDataModel -> {
                            val packageName = model.packageName
                            val packageLabel = model.packageLabel

                            // A single app opens with its label as the title, a one-element
                            // package list and an empty names string.
                            AppUseDataDetailActivity.openAppUseDetail(fragment.requireContext(), packageLabel,
                                arrayListOf(packageName), "")
                        }

                        is AppUseClassDataModel -> {
                            // The class's package list is copied into a new ArrayList, which is
                            // the list type the detail opener takes.
                            val packageNames = ArrayList<String>(model.packageNames)
                            val tagName = model.tagName
                            val packageNameslabel = model.packageNameslabel

                            AppUseDataDetailActivity.openAppUseDetail(fragment.requireContext(),
                                tagName, packageNames, packageNameslabel)
                        }
                    }
                }
            }
        }
    }
}
