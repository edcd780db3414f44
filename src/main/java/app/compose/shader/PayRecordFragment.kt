package app.compose.shader

import android.content.Intent
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.control.AppDbProvider
import app.control.LoginMgr
import app.data.TaggedHolder as FragmentBindingDelegate
import app.data.UserConfigDao
import app.tracking.TaskRunnable
import app.ui.binding.PayRecordBinding
import base.BaseFragment
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.data.adapter.PaymentsReceivablesAdapter
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.SettingStrategyTable
import com.briteto.parent.replay.ReplayActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import device.FrequencyLimiter
import resources.ResourceUtils

/**
 * 消费记录
 */
class PayRecordFragment : BaseFragment(R.layout.fragment_pay_record) {
    private val binding: PayRecordBinding by FragmentBindingDelegate(PayRecordBinding::class.java, this)
    lateinit var emptyView: CommonEmptyView

    internal val adapter = PaymentsReceivablesAdapter()

    override fun initView() {
        val context = requireContext()
        emptyView = CommonEmptyView(context)
        val configsDao: UserConfigDao = AppDbProvider.getCacheDao()
        val userId = LoginMgr.instance.selectBindUserId2
        val appConfig: UserConfigModel? = configsDao.getUserConfig(userId)
        val linuxMode: SettingStrategyTable? =
            appConfig?.settings?.firstOrNull { mode -> appConfig.controlModel == mode.mode }
        // The value is read only when the item is enabled, and the switch shows on only for the
        // exact string "true". A missing, disabled or other value shows it off.
        val configValue1 = linuxMode?.setting?.find({ item -> item.code == "KeyframeAutoOpenMediaService" && item.isEnabled })?.value

        binding.switchForceEnable.isChecked = configValue1 == "true"

        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        // The adapter is attached only when it is not already set, so the same instance is not
        // re-attached.
        if (binding.recyclerView.adapter != adapter) {
            binding.recyclerView.adapter = adapter
        }
        adapter.setEmptyView(emptyView)
        adapter.setOnItemChildClickListener { _, view, _ ->
            onScreenshotClick(view)
        }


        // The mode and item are looked up again on every toggle. The disabled check here ignores
        // isEnabled so it can reject the change.
        binding.switchForceEnable.setOnCheckedChangeListener { buttonView, isChecked ->
            val linuxMode: SettingStrategyTable? =
                appConfig?.settings?.firstOrNull { mode -> appConfig.controlModel == mode.mode }
            val linuxConfig =
                linuxMode?.setting?.find { item -> item.code == "KeyframeAutoOpenMediaService" }
            if (linuxConfig == null || !linuxConfig.isEnabled) {
                if (isChecked) {
                    // Resetting the switch fires this listener again with isChecked false. That
                    // call returns at the guard without a second toast.
                    buttonView.isChecked = false
                    ToastUtils.showShort(
                        ResourceUtils.getString(this@PayRecordFragment, R.string.open_first)
                    )
                }
                return@setOnCheckedChangeListener
            }
            // Only the in-memory item's value is changed. It is stored as "true" or "false" to
            // match the check at startup.
            linuxConfig.value = if (isChecked) "true" else "false"
        }

        DashboardMgr.getInstance().paymentReceivableRecordLiveData.observe(viewLifecycleOwner) { records ->
            adapter.setNewData(records)
        }
        DashboardMgr.getInstance().paymentReceivableRecordErrorLiveData.observe(viewLifecycleOwner) { state ->
            // DownPaymentReceivableRecordTask posts (isError, code, message) triples.
            val errorData = if (state is Triple<*, *, *>) state.first to state.third else state
            if (errorData is Pair<*, *>) {
                val needRetry = errorData.first == true
                val errorMsg = errorData.second.toString()
                if (needRetry) {
                    emptyView.showError(errorMsg, actionListener = {
                        refreshPayRecords()
                    })
                    // The error is always shown in the empty view. The toast is shown only while
                    // this fragment is resumed.
                    if (isResumed) {
                        ToastUtils.showShort(errorMsg)
                    }
                } else {
                    emptyView.showError(errorMsg)
                }
            }
        }

        binding.swipeRefreshLayout.setOnRefreshListener { manualRefreshPayRecords() }
        binding.tvViewPaymentScreenshot.setOnClickListener { openPayInfo() }
        // The search field filters the day's records by function, payee or payee account.
        binding.root.findViewById<android.widget.EditText>(R.id.edtInput).doAfterTextChanged {
            adapter.setNewData(DashboardMgr.getInstance().handlerPayDataList(it.toString(), DashboardMgr.getInstance().paymentReceivableRecord))
        }
    }

    /** 查看截图 */
    private fun onScreenshotClick(view: View) {
        // Only the screenshot child view starts the replay screen. It passes an empty frame_type,
        // unlike the "PayInfo" button.
        if (view.id == R.id.tvCheckScreenshot) {
            // The screen opens only when both checks return false.
            if (!LoginMgr.instance.ensureDeviceBound(_mActivity, false)
                && !LoginMgr.instance.isFeatureRestricted(_mActivity, true)
            ) {
                val context = requireContext()
                context.startActivity(
                    Intent(context, ReplayActivity::class.java).putExtra("frame_type", "")
                )
            }
        }
    }

    /** 下拉刷新支付收款记录数据 */
    private fun manualRefreshPayRecords() {
        // 刷新过于频繁时直接结束刷新状态
        if (FrequencyLimiter.isTooFrequent(5000L, 4, "downPaymentReceivableRecordData", true)) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        ToastUtils.showShort(
            ResourceUtils.getString(this, R.string.dash_refreshing) + " " +
                    ResourceUtils.getString(this, R.string.dash_pay_data) + "..."
        )
        // The frequency key differs from the web-history one, so each list is limited separately.
        DashboardMgr.getInstance()
            .downPaymentReceivableRecordData(_mActivity, DashboardMgr.RefreshSource.MANUAL)
        // This is posted through the view, so the task runs on the main thread one second later.
        binding.swipeRefreshLayout.postDelayed(TaskRunnable(this, 2), 1000L)
    }

    /** 刷新支付收款记录数据 */
    internal fun refreshPayRecords() {
        // The retry from the empty view checks only device binding. It skips the feature check and
        // the frequency limiter.
        if (!LoginMgr.instance.ensureDeviceBound(_mActivity, false)) {
            DashboardMgr.getInstance()
                .downPaymentReceivableRecordData(_mActivity, DashboardMgr.RefreshSource.MANUAL)
        }
    }

    fun openPayInfo() {
        if (!LoginMgr.instance.ensureDeviceBound(_mActivity, false)
            && !LoginMgr.instance.isFeatureRestricted(_mActivity, true)
        ) {
            val intent = Intent(requireContext(), ReplayActivity::class.java)
            intent.putExtra("frame_type", "PayInfo")
            requireContext().startActivity(intent)
        }
    }
}
