/*
 * Runs the dashboard screen: a date title with a picker dialog, a settings button, and a
 * ViewPager2 paired with a MagicIndicator tab bar whose pages are chosen from the logged-in user's
 * platform, the CN country flag and isJzsh. initView wires the click handlers and LiveData
 * observers and seeds selectedDataModel. setupTabs builds the fragments, titles and keys and
 * rebuilds pageIndexes, which selectPage needs to turn a key into a position. A key requested
 * before setupTabs ran is kept in pendingPageKey and replayed once the tabs exist. onResume
 * rechecks the data and calls selectDate with today's text when the shown day differs.
 */
package app.dashboard

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import base.BaseFragment
import app.melnelin.TaskDispatcher
import app.compose.shader.PayRecordFragment
import app.compose.shader.WebBrowseHistoryFragment
import app.compose.shader.WebConfigFragment
import app.control.LoginMgr
import app.dashboard.adapter.PageAdapter
import app.dashboard.adapter.TabAdapter
import app.data.TaggedHolder
import app.log.AppLogger
import app.ui.binding.FragmentDashboardBinding
import app.ui.common.ListDialogs
import resources.ResourceUtils
import com.briteto.parent.dashboard.DashboradSettingActivity
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.location.model.FootPrintDateModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DashboardFragment : BaseFragment(R.layout.fragment_dashboard) {
    val binding: FragmentDashboardBinding by TaggedHolder(FragmentDashboardBinding::class.java, this)
    /**
     * Maps each tab key to its ViewPager position for the current layout; it stays empty until
     * setupTabs runs, so selectPage cannot resolve any key before then.
     */
    private val pageIndexes = mutableMapOf<String, Int>()
    /**
     * Last key passed to selectPage; setupTabs replays it after building the tabs and then clears
     * it.
     */
    private var pendingPageKey: String? = null

    private var selectedTabKey: String? = null

    /** deviceUserId of the child the data was last loaded for; null until the first bind info. */
    var selectedDeviceUserId: String? = null

    /**
     * Tints the date label's compound drawables with the accent colour attribute, attaches the two
     * click handlers and two observers, then seeds selectedDataModel.
     */
    override fun initView() {
        //title
        val accentTextColor =
            ColorStateList.valueOf(ResourceUtils.getAttrColor(this, R.attr.viewTextAccentColor))
        TextViewCompat.setCompoundDrawableTintList(binding.tvSelectDate, accentTextColor)
        // The mode number picks the branch in ClickHandler: 0 opens the settings activity here,
        // and 1 opens the date dialog for tvSelectDate.
        binding.ivSetting.setOnClickListener(ClickHandler(this, 0))

        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so each new view registers its own set without piling up duplicates.
        LoginMgr.getInstance().loginLiveData.observe(
            this.getViewLifecycleOwner(),
            Observer(HomeDataObserver(this, 0))
        )
        binding.tvSelectDate.setOnClickListener(ClickHandler(this, 1))
        DashboardMgr.getInstance().selectedDataModelLiveData.observe(
            this.getViewLifecycleOwner(),
            Observer(HomeDataObserver(this, 1))
        )

        DashboardMgr.getInstance().ensureSelectedDateToday()
        // Reading the value directly sets selectedDataModel at once, without waiting for the
        // observer's first delivery, which LiveData holds back until the view lifecycle is
        // started.
        selectedDataModel = DashboardMgr.getInstance().selectedDataModelLiveData.value
    }

    /** Opens the tab with [pageKey] (HomeActivity's openPage after switching to this tab). */
    fun openPage(pageKey: String) = selectPage(pageKey)

    /**
     * Records the key first so a call made before setupTabs is not lost, then switches without
     * smooth scrolling. Example: in the non-iOS, non-CN layout "pay" maps to 3; while the tab bar
     * still has zero width or height, the switch waits for the next global layout.
     */
    fun selectPage(pageKey: String) {
        pendingPageKey = pageKey
        // An unknown key, such as "mood_ai" in the iOS layout, returns here with pendingPageKey
        // still holding it.
        val index = pageIndexes[pageKey] ?: return
        if (!isAdded || context == null) return
        // The adapter is only set by setupTabs, so this also stops calls that arrive before the
        // tabs are built.
        if (binding.viewPager.adapter == null) return
        val indicator = binding.magicIndicator
        if (indicator.width <= 0 || indicator.height <= 0) {
            indicator.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the listener fires once; otherwise every later layout pass
                    // would force the pager back to this index.
                    indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    binding.viewPager.setCurrentItem(index, false)
                    // Posted so the tab bar hears of the selection after the pager has applied
                    // setCurrentItem, keeping the highlighted tab in step with the page.
                    binding.viewPager.post {
                        binding.magicIndicator.onPageSelected(index)
                    }
                }
            })
            return
        }
        binding.viewPager.setCurrentItem(index, false)
        binding.viewPager.post {
            binding.magicIndicator.onPageSelected(index)
        }
    }

    /**
     * Labels read "week dataString" in the reversed order of getSearchDays, and the same reversed
     * list goes to TaskDispatcher, so row i of the dialog and dataList[i] describe the same day.
     */
    fun showDateDialog() {
        val list = ArrayList<String>()
        val dataList: List<FootPrintDateModel> = DashboardMgr.getInstance().getSearchDays().reversed()
        for (value in dataList) {
            list.add(value.week + " " + value.dataString)
        }
        ListDialogs.showListDialog(
            this._mActivity,
            ResourceUtils.getString(R.string.dash_select_data_title),
            list,
            TaskDispatcher(dataList, 15)
        )
    }

    /**
     * Shared listener for the title bar; the mode given at construction picks the action, and any
     * other mode does nothing.
     */
    private class ClickHandler(private val target: DashboardFragment, private val mode: Int) :
        View.OnClickListener {
        // 根据构造函数中的 mode 执行不同的点击逻辑
        override fun onClick(v: View) {
            when (this.mode) {
                0 -> {
                    // mode 0: 打开 Dashboard 设置界面
                    val context = target._mActivity
                    val intent = Intent(
                        context,
                        DashboradSettingActivity::class.java
                    )
                    context.startActivity(intent)
                }

                1 -> {
                    // mode 1: 显示日期选择弹窗
                    target.showDateDialog()
                }

                else -> {}
            }
        }
    }

    /**
     * Returns early when the fragment is detached, since requireContext and resources need a host.
     * Creates fresh page fragments on each call, including ones the chosen layout leaves out, then
     * picks fragments, titles and keys by platform and country and applies them.
     */
    fun setupTabs() {
        if (!isAdded || context == null) return

        // 1. 【创建所有可能的页面对象】
        val moodFragment = WebConfigFragment()
        val noticeFragment = NoticeDataFragment()
        val useLogFragment = AppUseDataFragment()
        val screenLogFragment = UseLogFragment()
        val payDataFragment = PayRecordFragment()
        val webHistoryFragment = WebBrowseHistoryFragment()

        val navigator = CommonNavigator(requireContext())
        // With adjust mode off, tabs keep their own widths and the bar scrolls instead of
        // splitting its width evenly.
        navigator.isAdjustMode = false

        val isJzsh = AppSettingMgr.getInstance().isJzsh
        // In the isJzsh style the tab bar loses its background and margins and the pager gets the
        // dp_4 top margin; the params are assigned back so the new margins take effect.
        if (isJzsh) {
            binding.magicIndicator.background = null
            val indicatorParams = binding.magicIndicator.layoutParams
            if (indicatorParams is ViewGroup.MarginLayoutParams) {
                indicatorParams.topMargin = 0
                indicatorParams.marginStart = 0
                indicatorParams.marginEnd = 0
            }
            binding.magicIndicator.layoutParams = indicatorParams
            val viewPagerParams = binding.viewPager.layoutParams
            if (viewPagerParams is ViewGroup.MarginLayoutParams) {
                viewPagerParams.topMargin =
                    resources.getDimensionPixelSize(R.dimen.dp_4)
            }
            binding.viewPager.layoutParams = viewPagerParams
        }

        // 3. 【动态配置列表】：根据 iOS、国家和 isJzsh 筛选当前需要显示的页签和 Fragment
        val loginUser = LoginMgr.getInstance().user
        // Checked before country, so an iOS user gets the three-tab layout even in CN; with no
        // logged-in user this is false.
        val isIOSForeign = loginUser != null && loginUser.isIOS

        val allFragList: List<BaseFragment>
        val combinedTitles: Array<String>
        val combinedKeys: List<String>

        // Each branch must keep fragments, titles and keys the same length and in the same order,
        // because position i in all three describes one tab.
        if (isIOSForeign) {
            // 场景 A: iOS
            allFragList = listOf(useLogFragment, screenLogFragment, webHistoryFragment)
            combinedTitles = arrayOf(
                ResourceUtils.getFragmentString(this, R.string.dash_app_usage),
                ResourceUtils.getFragmentString(this, R.string.dash_device_activity),
                ResourceUtils.getFragmentString(this, R.string.dash_web_history)
            )
            combinedKeys = listOf("app_usage", "device_activity", "web_history")
        } else if (AppSettingMgr.getInstance().isCNCountry) {
            if (AppSettingMgr.getInstance().isJzsh) {
                // 场景 B1: 定制 (isJzsh) & CN
                allFragList = listOf(useLogFragment, screenLogFragment, noticeFragment, payDataFragment, webHistoryFragment)
                combinedTitles = arrayOf(
                    ResourceUtils.getFragmentString(this, R.string.dash_app_usage),
                    ResourceUtils.getFragmentString(this, R.string.dash_device_activity),
                    ResourceUtils.getFragmentString(this, R.string.dash_notification_message),
                    ResourceUtils.getFragmentString(this, R.string.dash_pay_data),
                    ResourceUtils.getFragmentString(this, R.string.dash_web_history)
                )
                combinedKeys = listOf("app_usage", "device_activity", "notice", "pay", "web_history")
            } else {
                // 场景 B2: 普通 & CN
                allFragList = listOf(moodFragment, useLogFragment, screenLogFragment, noticeFragment, payDataFragment, webHistoryFragment)
                combinedTitles = arrayOf(
                    ResourceUtils.getFragmentString(this, R.string.mood_ai_analysis),
                    ResourceUtils.getFragmentString(this, R.string.dash_app_usage),
                    ResourceUtils.getFragmentString(this, R.string.dash_device_activity),
                    ResourceUtils.getFragmentString(this, R.string.dash_notification_message),
                    ResourceUtils.getFragmentString(this, R.string.dash_pay_data),
                    ResourceUtils.getFragmentString(this, R.string.dash_web_history)
                )
                combinedKeys = listOf("mood_ai", "app_usage", "device_activity", "notice", "pay", "web_history")
            }
        } else {
            // 场景 C: 其余情况 (非 iOS、非 CN)
            allFragList = listOf(useLogFragment, screenLogFragment, noticeFragment, payDataFragment, webHistoryFragment)
            combinedTitles = arrayOf(
                ResourceUtils.getFragmentString(this, R.string.dash_app_usage),
                ResourceUtils.getFragmentString(this, R.string.dash_device_activity),
                ResourceUtils.getFragmentString(this, R.string.dash_notification_message),
                ResourceUtils.getFragmentString(this, R.string.dash_pay_data),
                ResourceUtils.getFragmentString(this, R.string.dash_web_history)
            )
            combinedKeys = listOf("app_usage", "device_activity", "notice", "pay", "web_history")
        }

        // 4. 【生成联动索引表】：保持 Key 与最终生成的 Title/Fragment 一一对齐
        pageIndexes.clear()
        combinedKeys.forEachIndexed { index, key ->
            pageIndexes[key] = index
        }

        // 5. 【应用配置】
        navigator.adapter = TabAdapter(combinedTitles, binding.viewPager, isJzsh)
        binding.magicIndicator.navigator = navigator
        val pageFragPags = PageAdapter(_mActivity, allFragList)
        binding.viewPager.adapter = pageFragPags
        binding.viewPager.setCurrentItem(0, false)
        // Six matches the largest layout, so every page is kept alive once created instead of
        // being rebuilt when the user swipes away.
        binding.viewPager.offscreenPageLimit = 6
        binding.viewPager.isUserInputEnabled = true
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this))

        // Posted to the tab bar so the replay runs after the new navigator and adapter are in
        // place; selectPage stores the key again, so it is cleared after the call.
        pendingPageKey?.let {
            binding.magicIndicator.post {
                selectPage(it)
                pendingPageKey = null
            }
        }
    }
    @JvmField
    var selectedDataModel: FootPrintDateModel? = null

    /**
     * Back switches the host to the home tab and always reports the press as handled, even when
     * the host is not HomeActivity and nothing else happens.
     */
    override fun onBackPressedSupport(): Boolean {
        val homeActivity = this._mActivity as? HomeActivity
        homeActivity?.selectHomeTab()
        return true
    }

    override fun onResume() {
        super.onResume()
        // The log write runs on the IO dispatcher so the disk work stays off the main thread.
        AppLogger.scope.launch(Dispatchers.IO) {
            AppLogger.write("INFO", "DashboardFragment", "onResume", null)
        }
        DashboardMgr.getInstance().ensureSelectedDateToday()
        // Both checks run on every resume, with PAGE_VISIBLE passed as the refresh source.
        DashboardMgr.getInstance().checkDataVersion(DashboardMgr.RefreshSource.PAGE_VISIBLE)
        val accentTextColor =
            ColorStateList.valueOf(ResourceUtils.getAttrColor(this, R.attr.viewTextAccentColor))
        TextViewCompat.setCompoundDrawableTintList(binding.tvSelectDate, accentTextColor)
        //如果不是当天，确保选择当天
        val moodTodayText =
            DateUtils.formatShanghai(System.currentTimeMillis(), "MM-dd")

        // A null model also differs from the text, so a resume before any day was set still calls
        // selectDate with today's MM-dd; the call runs on the IO dispatcher.
        if (selectedDataModel?.dataString != moodTodayText) {
            MainScope().launch(Dispatchers.IO) {
                DashboardMgr.getInstance().selectDate(moodTodayText)
            }
        }
    }

}
