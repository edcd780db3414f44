package app.dashboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.TaggedHolder as Bind
import app.control.LoginMgr
import app.ui.binding.NoticeDataBinding
import app.ui.common.ListDividerDecoration
import bl.StringUtils
import com.briteto.parent.dashboard.adapter.NoticeDataAdapter
import com.briteto.parent.dashboard.model.NotificationInfoTable
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import device.FrequencyLimiter
import g8.ResourceUtils
import base.BaseFragment

class NoticeDataFragment  : BaseFragment(R.layout.fragment_noticedata){
    val binding: NoticeDataBinding by Bind(NoticeDataBinding::class.java, this)
    lateinit var emptyView: CommonEmptyView
    private val adapter = NoticeDataAdapter()

    private fun refreshNoticeData() {
        // When checkFrequency returns true for this key, the pull is dropped and only the spinner
        // is stopped. No download starts.
        if (FrequencyLimiter.checkFrequency(5_000L, 4, "downNotiecData", true)) {
            binding.swipeRefreshLayout.isRefreshing = false
        } else {
            ToastUtils.show("${ResourceUtils.getString(this, R.string.dash_refreshing)} ${ResourceUtils.getString(this, R.string.dash_notification_message)}...")
        DashboardMgr.getInstance().downNotiecData(_mActivity, DashboardMgr.RefreshSource.MANUAL)
            // The spinner is stopped after a fixed 1 s, whether or not the download has finished.
            binding.swipeRefreshLayout.postDelayed({ binding.swipeRefreshLayout.isRefreshing = false }, 1_000L)
        }
    }

    companion object {
        /** Pull-to-refresh of [fragment] (its refresh listener calls this). */
        fun refreshNoticeData(fragment: NoticeDataFragment) = fragment.refreshNoticeData()
    }

    fun onRefreshClicked() {
        // Returns early when ensureDeviceBound reports true. Unlike pull-to-refresh, this path
        // skips the frequency limiter.
        if (LoginMgr.instance.ensureDeviceBound(_mActivity, false)) return
        DashboardMgr.getInstance().downNotiecData(_mActivity, DashboardMgr.RefreshSource.MANUAL)
    }

    override fun initView() {
        emptyView = CommonEmptyView(requireContext())//初始化空视图
        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)// 设置 RecyclerView 的布局管理器
        binding.recyclerView.addItemDecoration(ListDividerDecoration(requireContext()).apply {
            dividerHeight = requireActivity().resources.getDimensionPixelSize(R.dimen.dp_10)
            dividerDrawable = ColorDrawable(Color.TRANSPARENT)
        })//设置RV的列表分割样式
        // Assign only when it differs, so a repeated initView doesn't reset the list's views and
        // scroll position.
        if (binding.recyclerView.adapter != adapter) {
            binding.recyclerView.adapter = adapter// 设置 RecyclerView 的适配器
        }
        adapter.setEmptyView(emptyView)//设置空视图
        //观察LiveData
        DashboardMgr.getInstance().noticeDataListLiveData.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                // New data is filtered with the current query, so a refresh keeps the active
                // search applied.
                filterNotices(binding.inputEdit.text.toString(), list)
            }
        }
        DashboardMgr.getInstance().noticeDataErrorLiveData.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                // The error is an (isEmpty, msg) pair. Only the isEmpty case gets a retry action.
                // The toast shows only while resumed, so background errors stay silent.
                val (isEmpty, msg) = error as Pair<Boolean, String>
                if (isEmpty) {
                    emptyView.showMessage(msg, onActionClick = { onRefreshClicked() })
                    if (isResumed) {
                        ToastUtils.show(msg)
                    }
                } else {
                    emptyView.showMessage(msg)
                }
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener { refreshNoticeData() }// 设置下拉刷新监听器：
        // Search or Enter only hides the keyboard and consumes the event. Filtering already
        // happens on every edit through the watcher.
        binding.inputEdit.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(view.windowToken, 0)
                true
            } else {
                false
            }
        }
        //动态检测输入框文本变化并过滤列表
        binding.inputEdit.addTextChangedListener(NoticeSearchWatcher(this))
        //点击删除按钮，清空输入框
        binding.ivIconClean.setOnClickListener {
            // Setting empty text fires NoticeSearchWatcher, which hides this icon and restores the
            // full list.
            binding.inputEdit.setText("")
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(binding.inputEdit.windowToken, 0)
        }
    }

    // 搜索过滤方法：根据输入文本过滤通知数据
    fun filterNotices(text: String?, fullList: List<NotificationInfoTable>?) {
        // Null or empty text shows the list unchanged. A null list reaches setNewData as null.
        val filteredList = if (text.isNullOrEmpty()) {
            fullList// 如果搜索文本为空，恢复完整列表（显示所有）
        } else {
            // packageName is matched with the third argument false, while the other three fields
            // use true.
            fullList?.filter { notice ->
                StringUtils.contains(notice.packageName, text, false) ||
                        StringUtils.contains(notice.packageLabel, text, true) ||
                        StringUtils.contains(notice.noticeTitle, text, true) ||
                        StringUtils.contains(notice.noticeMessage, text, true)
            }
        }
        adapter.setNewData(filteredList)// 更新适配器数据（使用 setNewData 替换列表并刷新）
        // No notifications, or a search without hits, shows the no-data message.
        if (filteredList.isNullOrEmpty()) emptyView.showMessage(ResourceUtils.getString(this, R.string.dashboard_no_data))
    }
}
