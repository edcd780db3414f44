package app.dashboard

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.TaggedHolder as Bind
import app.control.LoginMgr
import app.ui.binding.UseLogDataBinding
import bl.StringUtils
import com.briteto.parent.dashboard.adapter.UseLogAdapter
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.log.uselog.DeviceUseTable
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import device.FrequencyLimiter
import g8.ResourceUtils
import base.BaseFragment

class UseLogFragment  : BaseFragment(R.layout.fragment_uselogdata){
    val binding: UseLogDataBinding by Bind(UseLogDataBinding::class.java, this)
    lateinit var emptyView: CommonEmptyView
    private val adapter = UseLogAdapter()

    override fun initView() {
        emptyView = CommonEmptyView(requireContext())//初始化空视图
        binding.recyclerView.layoutManager = LinearLayoutManager(context)// 设置 RecyclerView 的布局管理器
        if (binding.recyclerView.adapter != adapter) {
            binding.recyclerView.adapter = adapter// 设置 RecyclerView 的适配器
        }
        adapter.setEmptyView(emptyView)//设置空视图
        //观察LiveData
        DashboardMgr.getInstance().useLogListLiveData.observe(viewLifecycleOwner, Observer(UseLogObserver(this, 0)))
        DashboardMgr.getInstance().useLogErrorLiveData.observe(viewLifecycleOwner, Observer(UseLogObserver(this, 1)))
        binding.swipeRefreshLayout.setOnRefreshListener { refreshUseLogData() }// 设置下拉刷新监听器：
        binding.input.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.action == KeyEvent.ACTION_DOWN)
            ) {
                (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(view.windowToken, 0)
                true
            } else {
                false
            }
        }
        //动态检测输入框文本变化并过滤列表
        binding.input.addTextChangedListener(UseLogSearchWatcher(this))
        //点击删除按钮，清空输入框
        binding.ivIconClean.setOnClickListener {
            // Clearing the text fires UseLogSearchWatcher, which hides this icon and shows all
            // entries.
            binding.input.setText("")
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(binding.input.windowToken, 0)
        }
    }
    fun filterUseLogs(text: String?, fullList: List<DeviceUseTable>?) {
        // Null or empty text passes the list through unfiltered, including null.
        val filteredList = if (text.isNullOrEmpty()) {
            fullList// 如果搜索文本为空，恢复完整列表（显示所有）
        } else {
            fullList?.filter { useLog ->
                // 在 value、msg、useType 中搜索，先去掉 value 中的设备前缀文字
                val processValue = useLog.value.replace("孩子端设备", "").replace("孩子端", "").replace("孩子设备", "")
                StringUtils.contains(processValue, text, true) ||
                        StringUtils.contains(useLog.msg, text, true) ||
                        StringUtils.contains(useLog.useType, text, true)
            }
        }
        adapter.setNewData(filteredList)// 更新适配器数据（使用 setNewData 替换列表并刷新）
        // An empty result (a search without hits) shows the no-data message; a state posted after
        // the list replaces it.
        if (filteredList.isNullOrEmpty()) emptyView.showMessage(ResourceUtils.getString(this, R.string.dashboard_no_data))
    }
    fun refreshUseLogData() {
        // This uses its own limiter key, so use-log pulls are counted separately from notice
        // pulls. When it returns true, only the spinner is stopped.
        if (FrequencyLimiter.checkFrequency(5_000L, 4, "downUseLogData", true)) {
            binding.swipeRefreshLayout.isRefreshing = false
        } else {
            ToastUtils.show("${ResourceUtils.getString(this, R.string.dash_refreshing)} ${ResourceUtils.getString(this, R.string.dash_device_activity)}...")
            DashboardMgr.getInstance().downUseLogData(_mActivity, DashboardMgr.RefreshSource.MANUAL)
            // The spinner stops after 1 s regardless of when the download completes.
            binding.swipeRefreshLayout.postDelayed({
                binding.swipeRefreshLayout.isRefreshing = false
            }, 1_000L)
        }
    }
    companion object {
        /** Pull-to-refresh of [fragment] (its refresh listener calls this). */
        fun refreshUseLogData(fragment: UseLogFragment) = fragment.refreshUseLogData()
    }

    fun onRefreshClicked() {
        // Returns early when ensureDeviceBound reports true. This retry path bypasses the
        // frequency limiter.
        if (LoginMgr.instance.ensureDeviceBound(_mActivity, false)) return
        DashboardMgr.getInstance().downUseLogData(_mActivity, DashboardMgr.RefreshSource.MANUAL)
    }
}
