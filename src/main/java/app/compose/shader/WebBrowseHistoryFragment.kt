package app.compose.shader

import androidx.recyclerview.widget.LinearLayoutManager
import app.melnelin.ClickDispatcher
import app.melnelin.ConsumerObserver
import app.control.LoginMgr
import app.dashboard.EditorActionHandler
import app.data.TaggedHolder as FragmentBindingDelegate
import app.tracking.TaskRunnable
import app.ui.binding.WebBrowseHistoryBinding
import base.BaseFragment
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.data.adapter.WebBrowseHistoryAdapter
import com.briteto.parent.data.model.InterceptedUrl
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import device.FrequencyLimiter
import resources.ResourceUtils

/**
 * 网页浏览记录
 */
class WebBrowseHistoryFragment : BaseFragment(R.layout.fragment_webbrowsehistory) {
    /**
     * These are public because the observer, click listener and text watcher reach them through
     * this fragment.
     */
    val binding: WebBrowseHistoryBinding by FragmentBindingDelegate(WebBrowseHistoryBinding::class.java, this)
    lateinit var emptyView: CommonEmptyView

    private val adapter = WebBrowseHistoryAdapter()

    override fun initView() {
        emptyView = CommonEmptyView(requireContext())

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        if (binding.recyclerView.adapter != adapter) {
            binding.recyclerView.adapter = adapter
        }
        adapter.setEmptyView(emptyView)
        // The click listener and the refresh listener at the swipe layout are separate instances.
        adapter.setOnItemChildClickListener(WebBrowseClickListener(this))

        DashboardMgr.getInstance().webBrowseHistoryLiveData.observe(
            viewLifecycleOwner,
            ConsumerObserver(WebBrowseObserver(this, 0), 12)
        )
        DashboardMgr.getInstance().webBrowseHistoryErrorLiveData.observe(
            viewLifecycleOwner,
            ConsumerObserver(WebBrowseObserver(this, 1), 12)
        )

        binding.swipeRefreshLayout.setOnRefreshListener(WebBrowseClickListener(this))
        binding.edtInput.setOnEditorActionListener(EditorActionHandler(this, 2))
        binding.edtInput.addTextChangedListener(SearchTextWatcher(this))

        binding.ivIconClean.setOnClickListener(ClickDispatcher(this, 17));
    }

    /** 下拉刷新网页浏览记录 */
    fun manualRefreshWebBrowse() {
        // 刷新过于频繁时直接结束刷新状态
        if (FrequencyLimiter.isTooFrequent(5000L, 4, "downWebBrowseHistoryData", true)) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        ToastUtils.showShort(
            ResourceUtils.getString(this, R.string.dash_refreshing) + " " +
                    ResourceUtils.getString(this, R.string.dash_device_activity) + "..."
        )
        DashboardMgr.getInstance()
            .downWebBrowseHistoryData(_mActivity, DashboardMgr.RefreshSource.MANUAL)
        // This is posted through the view, so the task runs on the main thread one second later.
        binding.swipeRefreshLayout.postDelayed(TaskRunnable(this, 3), 1000L)
    }

    /** 刷新网页浏览记录 */
    fun refreshWebBrowse() {
        // Any refresh is skipped when this returns true.
        if (LoginMgr.instance.ensureDeviceBound(_mActivity, false)) {
            return
        }
        DashboardMgr.getInstance()
            .downWebBrowseHistoryData(_mActivity, DashboardMgr.RefreshSource.MANUAL)
    }

    /**
     * A null or empty query shows the data unfiltered, and null data is passed on as null. Titles
     * match case-sensitively and URLs ignore case. For example, "News" matches the title "News
     * today" but not "news today", yet it matches the URL "news.example".
     */
    fun filterHistory(query: String?, data: List<InterceptedUrl>?) {
        val filteredList = if (query.isNullOrEmpty()) {
            data
        } else {
            data?.filter {
                it.title.contains(query, ignoreCase = false) ||
                        it.url.contains(query, ignoreCase = true)
            }
        }
        adapter.setNewData(filteredList)
        // An empty result (a search without hits) shows the no-data message; a state posted after
        // the list replaces it.
        if (filteredList.isNullOrEmpty()) emptyView.showMessage(ResourceUtils.getString(this, R.string.dashboard_no_data))
    }
}
