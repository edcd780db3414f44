package home

import app.banner.ControlTipBannerAdapter as ControlTipAdapter
import app.banner.ImageBannerAdapter as HomeBannerAdapter
import android.content.Intent
import android.view.View
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.MutableLiveData
import base.BaseFragment
import com.bumptech.glide.Glide
import com.briteto.parent.command.mainhub.HubCommandSender as CommandHub
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.dashboard.model.AppUseAppDataModel
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import app.ui.binding.HomeFragmentBinding as FragmentHomeBinding
import com.briteto.parent.home.model.ControlTipModel
import com.briteto.parent.login.model.DeviceListModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.membership.GoogleMembershipActivity
import com.briteto.parent.strategy.activity.AppLimitActivity
import com.briteto.parent.strategy.activity.ScreenTimeLimitActivity
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.drabelia.mkbase.utils.TimeUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import com.youth.banner.adapter.a_2
import com.youth.banner.indicator.CircleIndicator
import config.AppConfig
import config.WebOptions
import app.data.TaggedHolder as ViewBindingDelegate
import dialog.MessageDialog
import ext.attrColor
import ext.resColor
import ext.resString
import app.login.check.DragTouchListener
import guard.ClickGuard
import hometab.HomeTabHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.LogTask
import manager.ChildManager
import app.control.AppDbProvider as DatabaseProvider
import manager.HomeStateManager
import manager.RefreshTimer
import manager.StrategySender
import manager.SyncTask
import notice.NoticeDialogAction
import notice.NoticeManager
import picker.ListPickerDialog
import shared.SharedAction
import task.FragmentRunnable
import callbacks.WebPageCallback

class HomeFragment : BaseFragment(R.layout.fragment_home) {

    companion object {
        val firstLoadLiveData = MutableLiveData(false)

        /** Task type of the delayed online check HomeActivity posts. */
        const val typeOfUpdateTaskFlush = 1

        @JvmField
        val helper: UserInfoWebLauncher = UserInfoWebLauncher

        private var current: java.lang.ref.WeakReference<HomeFragment>? = null

        /** The home tab currently created, if any. */
        @JvmStatic
        fun getInstance(): HomeFragment? = current?.get()

        @JvmStatic
        fun activityOf(fragment: HomeFragment): android.app.Activity = fragment.requireActivity()

        @JvmStatic
        fun openUserInfoWeb(activity: android.app.Activity) = UserInfoWebLauncher.openUserInfoWeb(activity)

        @JvmStatic
        fun updateControlTip(fragment: HomeFragment, rules: List<ControlTipModel>?) = fragment.onControlTipsChanged(rules)
    }

    init {
        current = java.lang.ref.WeakReference(this)
    }

    /** Page set-up of a web page opened from the home menu: case [caseIndex] of WebConfigAction. */
    class OnWebViewCloseListener(private val caseIndex: Int) : (com.drabelia.mkwebview.model.MKWebConfig) -> Unit {
        override fun invoke(config: com.drabelia.mkwebview.model.MKWebConfig) {
            WebConfigAction(caseIndex).invoke(config)
        }
    }

    /** Asks the selected child device for fresh state once the command hub is up. */
    fun checkHubInitStatus(type: Int, from: String) {
        if (type == typeOfUpdateTaskFlush) {
            CommandHub.sendCommand(ChildManager.instance.getCurrentDevice(), CommandModel("DeviceStateDataOn", listOf("Applet", "")), null)
        }
    }

    var pendingTag: String? = null

    val logTag: String = "HomeFragment"

    val binding: FragmentHomeBinding by ViewBindingDelegate(FragmentHomeBinding::class.java, this)

    val selectedDevice = mutableStateOf<DeviceListModel?>(null)
    val dialogState = mutableStateOf<TipDialogState?>(null)

    /**
     * Persisted in preferences, so the six-hour window survives restarts. The 0 default puts the
     * first check far past the limit, so the first qualifying tip is shown.
     */
    private var managerControlTipTime: Long by PreferenceDelegate("managerControlTipTime", 0L)

    // Default names of the child's device in the supported languages
    val childDeviceNames = listOf(
        "Child's device", "Kinderger\u00e4t", "Dispositivo del ni\u00f1o", "Dispositivo da crian\u00e7a",
        "Dispositivo del bambino", "Device ng bata", "Appareil de l\u2019enfant", "Appareil de l'enfant",
        "Piranti anak", "Peranti anak", "Thi\u1ebft b\u1ecb tr\u1ebb", "\u0423\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e \u0440\u0435\u0431\u0435\u043d\u043a\u0430",
        "\u0423\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e \u0440\u0435\u0431\u0451\u043d\u043a\u0430", "\u062c\u0647\u0627\u0632 \u0627\u0644\u0637\u0641\u0644",
        "\u092c\u091a\u094d\u091a\u0947 \u0915\u093e \u0921\u093f\u0935\u093e\u0907\u0938", "\u1000\u101c\u1031\u1038\u101e\u102f\u1036\u1038\u1005\u1000\u103a",
        "\uc790\ub140 \uae30\uae30", "\u0e2d\u0e38\u0e1b\u0e01\u0e23\u0e13\u0e4c\u0e02\u0e2d\u0e07\u0e40\u0e14\u0e47\u0e01", "\u5b50\u4f9b\u7aef\u30c7\u30d0\u30a4\u30b9",
        "\u5b69\u5b50\u8bbe\u5907", "\u5b69\u5b50\u8a2d\u5099"
    )

    fun onControlTipsChanged(list: List<ControlTipModel>?) {
        binding.bannerTip.adapter.setDatas(list)
        // The list must not be null: the !! would throw after the adapter has already been given
        // the data.
        binding.clControlTip.visibility = if (list!!.isNotEmpty()) View.VISIBLE else View.GONE
        // Auto loop runs only with two or more tips; a single tip stays still.
        binding.bannerTip.isAutoLoop(list.size > 1)
        // The first tip of type 11 or 2 in list order picks the dialog; other types appear only in
        // the banner.
        val tip = list.firstOrNull { it.type == 11 || it.type == 2 }
        // Popups open only while the fragment is resumed and not hidden; the banner above is
        // updated regardless.
        if (isResumed && !isHidden && tip != null) {
            // shown at most once every six hours
            if (Math.abs(managerControlTipTime - System.currentTimeMillis()) > 21600000L) {
                if (tip.type == 2) {
                    val messageDialog = MessageDialog(_mActivity)
                    messageDialog.onConfirm = NoticeDialogAction(messageDialog, 2)
                    messageDialog.show(tip.message, "", "", resString(R.string.word_check))
                } else if (tip.type == 11) {
                    NoticeManager.instance.showNotice(_mActivity)
                }
                // The time is stored only after a dialog or notice was actually opened, so updates
                // that arrive while the fragment is hidden or paused do not use up the six-hour
                // window.
                managerControlTipTime = System.currentTimeMillis()
            }
        }
    }

    fun openMembership() {
        HomeTabHelper.setOpening(true)
        GoogleMembershipActivity.start(_mActivity, AppConfig.getMembershipUrl())
    }

    /**
     * Order: login and membership gate, then a bound device, then the native screen, with the web
     * page as the last fallback.
     */
    fun openScreenTimeLimit() {
        if (!checkAccessBlocked(true)) {
            val childManager = ChildManager.instance
            if (!childManager.checkNoDevice(_mActivity, true)) {
                val device = childManager.getCurrentDevice()
                // HarmonyOS app devices always get the native screen, without the support check
                // below.
                if (device != null && device.isHarmonyOSAPP) {
                    val context = requireContext()
                    context.startActivity(Intent(context, ScreenTimeLimitActivity::class.java))
                    return
                }
                val homeStateManager = HomeStateManager.instance
                if (homeStateManager.isNativeSupported(homeStateManager.getDeviceState())) {
                    val context = requireContext()
                    context.startActivity(Intent(context, ScreenTimeLimitActivity::class.java))
                    return
                }
                // The backslashes stop Kotlin string templates, so the URL carries the literal
                // ${language}, ${token} and ${userid} text.
                MKWebViewActivity.Companion.start(
                    context,
                    AppConfig.getWebBaseUrl() + "newTime?language=\${language}&token=\${token}&userid=\${userid}",
                    WebOptions.DEFAULT,
                    WebPageCallback(25)
                )
            }
        }
    }

    /**
     * index must be within deviceUserList; an out-of-range index throws IndexOutOfBoundsException.
     */
    fun switchToDevice(index: Int) {
        val childManager = ChildManager.instance
        val device = childManager.getUserInfo().deviceUserList[index]
        childManager.switchDevice(device, _mActivity)
    }

    fun showFocusAppTip() {
        if (!checkAccessBlocked(true)) {
            if (!ChildManager.instance.checkNoDevice(_mActivity, true)) {
                val title = resString(R.string.home_focus_app_tip_title)
                val message = resString(R.string.home_focus_app_tip_message)
                val confirmText = resString(R.string.home_focus_app_confirm)
                val onConfirm = HomeAction(this, 4)
                // The unbind dialog is cleared so the two dialogs never stack.
                setSelectedDevice(null)
                setDialogState(TipDialogState(title, message, confirmText, onConfirm))
            }
        }
    }

    /**
     * Differs from pickDevice only in the callback tag given to the picker.
     */
    fun chooseDevice() {
        val childManager = ChildManager.instance
        // The refresh spinner is cleared as well, so it does not keep spinning when no picker
        // opens.
        if (childManager.checkNotLoggedIn(_mActivity, true)) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        val names = ArrayList<String>()
        for (device in childManager.getUserInfo().deviceUserList) {
            val state: DeviceStateModel? = JsonUtils.fromJson(
                DeviceStateModel::class.java,
                DatabaseProvider.userConfigDao().getDeviceState(device.deviceUserId)
            )
            // Labels read "name(model)". Example: name "Kid1" with no stored marketing name and
            // model "M1" gives "Kid1(M1)". They follow deviceUserList order, so a picker position
            // matches the same list index.
            val marketingName = state?.marketingName ?: device.model
            names.add(device.name + "(" + marketingName + ")")
        }
        // With no devices a toast is shown and no picker opens.
        if (names.isEmpty()) {
            ToastUtils.show(resString(R.string.home_bind_kids_tip))
            return
        }
        ListPickerDialog.show(_mActivity, resString(R.string.home_select_kids), names) { switchToDevice(it) }
    }

    fun openHomeEntry() {
        HomeEntry.open(_mActivity)
    }

    fun refreshAllData() {
        // When the guard blocks the call, the spinner is cleared and no refresh request goes out.
        if (ClickGuard.isBlocked(10000L, 4, "homeswipeRefreshLayout", isResumed)) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        ToastUtils.show(resString(R.string.home_refreshing_all_data))
        NoticeManager.instance.refresh()
        val childManager = ChildManager.instance
        CommandHub.sendCommand(childManager.getCurrentDevice(), CommandModel("DeviceStateDataOn", listOf("Applet", "")), null)
        childManager.refreshData(false, "swipeRefresh", _mActivity)
        val homeStateManager = HomeStateManager.instance
        // Setting the same value again still notifies LiveData observers, so the device-state
        // views redraw even when nothing changed.
        homeStateManager.deviceStateLiveData.value = homeStateManager.getDeviceState()
        val source = DashboardMgr.RefreshSource.MANUAL
        // The selected date goes back to today before the today overview is requested.
        DashboardMgr.Companion.getInstance().resetSelectedDateToTodayAndRefresh(source)
        DashboardMgr.Companion.getInstance().refreshTodayOverviewData(source)
        // Runs on a fixed 2 s delay, not tied to the completion of the requests above.
        binding.swipeRefreshLayout.postDelayed(FragmentRunnable(this, 9), 2000L)
    }

    fun openAppLimit() {
        if (!checkAccessBlocked(true)) {
            val childManager = ChildManager.instance
            if (!childManager.checkNoDevice(_mActivity, true)) {
                val device = childManager.getCurrentDevice()
                if (device != null && device.isHarmonyOSAPP) {
                    val context = requireContext()
                    context.startActivity(Intent(context, AppLimitActivity::class.java))
                    return
                }
                val homeStateManager = HomeStateManager.instance
                if (homeStateManager.isNativeSupported(homeStateManager.getDeviceState())) {
                    val context = requireContext()
                    context.startActivity(Intent(context, AppLimitActivity::class.java))
                    return
                }
                // The backslashes stop Kotlin string templates here too, so the placeholders go
                // into the URL as written.
                MKWebViewActivity.Companion.start(
                    context,
                    AppConfig.getWebBaseUrl() + "sxbapp?language=\${language}&token=\${token}&userid=\${userid}",
                    WebOptions.DEFAULT,
                    HomeWebCallback(6)
                )
            }
        }
    }

    fun openAsxbappPage() {
        if (!checkAccessBlocked(true)) {
            if (!ChildManager.instance.checkNoDevice(_mActivity, true)) {
                MKWebViewActivity.Companion.start(
                    context,
                    AppConfig.getWebBaseUrl() + "Asxbapp?language=\${language}&token=\${token}&userid=\${userid}",
                    WebOptions.DEFAULT,
                    HomeWebCallback(7)
                )
            }
        }
    }

    fun openChooseAppsPage() {
        if (!checkAccessBlocked(true)) {
            if (!ChildManager.instance.checkNoDevice(_mActivity, true)) {
                MKWebViewActivity.Companion.start(
                    context,
                    AppConfig.getWebBaseUrl() + "chooseApps?language=\${language}&token=\${token}&userid=\${userid}",
                    WebOptions.DEFAULT,
                    WebPageCallback(27)
                )
            }
        }
    }

    /**
     * With the lock already on, the item is sent at once without confirmation. Otherwise the user
     * must confirm in the tip dialog first.
     */
    fun lockScreen() {
        if (!checkAccessBlocked(true)) {
            val childManager = ChildManager.instance
            // The click guard is checked only after login, membership and device checks pass.
            if (!childManager.checkNoDevice(_mActivity, true) && !ClickGuard.isBlocked(0L, 12, "clYijiansuoping", true)) {
                val userConfig = DatabaseProvider.userConfigDao().getUserConfig(childManager.getCurrentUserId())
                val device = childManager.getCurrentDevice()
                // A missing device is reported before a missing config, so its toast wins when
                // both are absent.
                if (device == null) {
                    ToastUtils.show(resString(R.string.home_banner_bind_kids_tip))
                    return
                }
                if (userConfig == null) {
                    ToastUtils.show(resString(R.string.home_policydata_abnormal_tip))
                    return
                }
                if (userConfig.isScreenLock) {
                    val item = SettingItem()
                    item.name = "\u4e00\u952e\u9501\u5c4f"
                    item.code = "ScreenLock"
                    // This item is sent only when the stored config already has the screen lock
                    // on.
                    item.value = "0"
                    item.isEnabled = true
                    StrategySender.send(device, userConfig.controlModel, listOf(item), HomeListener(this, 2))
                    return
                }
                val title = getString(R.string.lock_the_kids_device)
                val message = getString(R.string.lock_the_kids_device_tip)
                val confirmText = resString(R.string.home_lock_screen)
                val onConfirm = SharedAction(device, userConfig, this, 13)
                // The unbind dialog is cleared so the two dialogs never stack.
                setSelectedDevice(null)
                setDialogState(TipDialogState(title, message, confirmText, onConfirm))
            }
        }
    }

    fun openAuthorizePage() {
        if (!checkAccessBlocked(true)) {
            if (!ChildManager.instance.checkNoDevice(_mActivity, true)) {
                MKWebViewActivity.Companion.start(
                    context,
                    AppConfig.getWebBaseUrl() + "authorize?language=\${language}&token=\${token}&userid=\${userid}",
                    WebOptions.DEFAULT,
                    HomeWebCallback(5)
                )
            }
        }
    }

    /**
     * index must be within deviceUserList; an out-of-range index throws IndexOutOfBoundsException.
     */
    fun selectDeviceAt(index: Int) {
        val childManager = ChildManager.instance
        val device = childManager.getUserInfo().deviceUserList[index]
        childManager.switchDevice(device, _mActivity)
    }

    fun finishRefresh() {
        try {
            // The spinner is reset first so it stops even if the checks below throw.
            binding.swipeRefreshLayout.isRefreshing = false
            val childManager = ChildManager.instance
            childManager.checkNotLoggedIn(_mActivity, false)
            childManager.checkNoDevice(_mActivity, false)
        } catch (e: Throwable) {
            // failures here are ignored
        }
    }

    fun pickDevice() {
        val childManager = ChildManager.instance
        if (childManager.checkNotLoggedIn(_mActivity, true)) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        val names = ArrayList<String>()
        // Labels follow deviceUserList order, so a picker position matches the same index used by
        // switchToDevice and selectDeviceAt.
        for (device in childManager.getUserInfo().deviceUserList) {
            val state: DeviceStateModel? = JsonUtils.fromJson(
                DeviceStateModel::class.java,
                DatabaseProvider.userConfigDao().getDeviceState(device.deviceUserId)
            )
            val marketingName = state?.marketingName ?: device.model
            names.add(device.name + "(" + marketingName + ")")
        }
        if (names.isEmpty()) {
            ToastUtils.show(resString(R.string.home_bind_kids_tip))
            return
        }
        ListPickerDialog.show(_mActivity, resString(R.string.home_select_kids), names) { selectDeviceAt(it) }
    }

    /**
     * Returns true when the caller must stop: not logged in, or, with showMembership, an expired
     * membership, which also opens the membership page.
     */
    fun checkAccessBlocked(showMembership: Boolean): Boolean {
        val childManager = ChildManager.instance
        // Login is checked first, so a logged-out user never reaches the membership page from
        // here.
        if (childManager.checkNotLoggedIn(_mActivity, true)) return true
        if (showMembership) {
            if (childManager.checkMembershipExpired(_mActivity, false)) {
                HomeTabHelper.setOpening(true)
                GoogleMembershipActivity.start(_mActivity, AppConfig.getMembershipUrl())
                return true
            }
        }
        return false
    }

    /**
     * Priority runs top to bottom in each when, so only the first matching state is shown.
     * Example: isSuspendTime and a non-empty keepAppName together show only the
     * temporary-available text.
     */
    fun updateControlStatusText() {
        val configModel = DatabaseProvider.userConfigDao().getUserConfig(ChildManager.instance.getCurrentUserId())
        // Defaults go first because the views are reused across calls: open icon and red text,
        // unless a branch below replaces them.
        binding.imgControlStatus.setImageResource(R.mipmap.icon_control_open)
        binding.tvControlStatus.setTextColor(resColor(R.color.text_red))

        if (configModel == null) {
            binding.tvControlStatus.text = resString(R.string.home_control_status)
            binding.tvControlStatus.setTextColor(attrColor(R.attr.viewTextAccentColor))
            return
        }

        // A missing or unparsable device state falls into the config-only branch below, which
        // cannot add the "not started" prefixes.
        val childState: DeviceStateModel? = JsonUtils.fromJson(DeviceStateModel::class.java, configModel.deviceStateString)
        // If the focus app's package is not in applicationTables, the raw package name is shown in
        // the brackets.
        val appName = configModel.applicationTables.firstOrNull { it.packageName == configModel.keepAppName }?.packageLabel
            ?: configModel.keepAppName

        if (childState == null) {
            when {
                configModel.isSuspensionOfControl -> {
                    binding.tvControlStatus.text = resString(R.string.home_control_paused)
                    binding.imgControlStatus.setImageResource(R.mipmap.icon_control_close)
                }
                configModel.isSuspendTime -> {
                    binding.tvControlStatus.text = resString(R.string.home_temporary_available)
                }
                configModel.keepAppName.isNotEmpty() -> {
                    binding.tvControlStatus.text = resString(R.string.home_focus_app) +
                        "[$appName]" +
                        resString(R.string.home_keeping_in_the_foreground)
                }
                configModel.isScreenLock -> {
                    binding.tvControlStatus.text = resString(R.string.home_one_touch_screen_locking)
                }
                configModel.isTimeScreenLock -> {
                    binding.tvControlStatus.text = resString(R.string.home_time_screen_locking)
                }
                configModel.controlModel == "CONTROL" -> {
                    binding.tvControlStatus.text = resString(R.string.home_learning_mode)
                }
                else -> {
                    binding.tvControlStatus.text = resString(R.string.home_control_enabled)
                    binding.tvControlStatus.setTextColor(attrColor(R.attr.viewTextAccentColor))
                }
            }
            return
        }

        // Neither side reports a pause, so the config decides and the child state only adds "not
        // started" prefixes.
        if (!configModel.isSuspensionOfControl && !childState.suspensionOfControl) {
            when {
                configModel.isSuspendTime -> {
                    binding.tvControlStatus.text = resString(R.string.home_temporary_available)
                }
                configModel.keepAppName.isNotEmpty() -> {
                    binding.tvControlStatus.text = resString(R.string.home_focus_app) +
                        "[$appName]" +
                        resString(R.string.home_keeping_in_the_foreground)
                }
                configModel.isScreenLock -> {
                    // The prefix appears only when the config wants the lock but the child neither
                    // reports it locked nor is online.
                    binding.tvControlStatus.text = if (!childState.isScreenLock && !childState.isOnLine()) {
                        resString(R.string.home_child_has_not_started) + " " + resString(R.string.home_one_touch_screen_locking)
                    } else {
                        resString(R.string.home_one_touch_screen_locking)
                    }
                }
                configModel.isTimeScreenLock -> {
                    binding.tvControlStatus.text = resString(R.string.home_time_screen_locking)
                }
                // Duration locking is shown only once the child reports the screen locked; until
                // then the later branches apply.
                configModel.isDurationScreenLock && childState.isScreenLock -> {
                    binding.tvControlStatus.text = resString(R.string.home_dura_screen_locking)
                }
                configModel.controlModel == "CONTROL" -> {
                    binding.tvControlStatus.text = if (childState.controlModel != "CONTROL" && !childState.isOnLine()) {
                        resString(R.string.home_child_has_not_started) + " " + resString(R.string.home_learning_mode)
                    } else {
                        resString(R.string.home_learning_mode)
                    }
                }
                else -> {
                    binding.tvControlStatus.text = resString(R.string.home_control_enabled)
                    binding.tvControlStatus.setTextColor(attrColor(R.attr.viewTextAccentColor))
                }
            }
            return
        }

        when {
            // The pause counts as in effect when the child also reports it, or is online.
            configModel.isSuspensionOfControl && (childState.suspensionOfControl || childState.isOnLine()) -> {
                binding.tvControlStatus.text = resString(R.string.home_control_paused)
                binding.imgControlStatus.setImageResource(R.mipmap.icon_control_close)
            }
            // The config is paused but the child is offline and has not reported the pause.
            configModel.isSuspensionOfControl -> {
                binding.tvControlStatus.text = resString(R.string.home_child_has_not_started) + " " + resString(R.string.home_pause_control)
                binding.imgControlStatus.setImageResource(R.mipmap.icon_control_close)
            }
            else -> {
                binding.tvControlStatus.text = resString(R.string.home_child_has_not_finished) + " " + resString(R.string.home_pause_control)
                binding.imgControlStatus.setImageResource(R.mipmap.icon_control_close)
            }
        }
    }

    fun updateViewVisibility() {
        val childManager = ChildManager.instance
        val deviceInfo = childManager.getCurrentDevice()
        // A current device alone is not enough; an empty current user id also counts as no device.
        val hasDevice = deviceInfo != null && childManager.getCurrentUserId().isNotEmpty()
        val isIOS = deviceInfo != null && deviceInfo.isIOS
        val isHarmonyOSAPP = deviceInfo != null && deviceInfo.isHarmonyOSAPP
        val isAndroid = deviceInfo != null && deviceInfo.isAndroid
        val isHarmonyOSMDM = deviceInfo != null && deviceInfo.isHarmonyOSMDM
        // With no device bound this is true, so the Android feature entries are shown before any
        // child device exists.
        val showAndroidFeatures = !hasDevice || isAndroid || isHarmonyOSMDM
        // Plug entries need all three: not a HarmonyOS app device, Android features shown, and the
        // CN country setting.
        val showPlugs = !isHarmonyOSAPP && showAndroidFeatures && AppSettingMgr.getInstance().isCNCountry

        binding.clHarmonyOsSettingTip.visibility = if (isHarmonyOSAPP) View.VISIBLE else View.GONE
        binding.llTodayOverview.visibility = if (isHarmonyOSAPP) View.GONE else View.VISIBLE
        binding.clAppUseLimit.visibility = View.VISIBLE
        binding.clYuanchengJiankong.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE
        binding.clYuanchengJiankongIos.visibility = if (hasDevice && isIOS) View.VISIBLE else View.GONE
        binding.clModelChange.visibility = if (isHarmonyOSAPP) View.GONE else View.VISIBLE
        binding.clChildManagement.visibility = if (AppSettingMgr.getInstance().isJzsh) View.GONE else View.VISIBLE
        binding.clMoreFunction.visibility = if (isHarmonyOSAPP) View.GONE else View.VISIBLE
        binding.hiddenIconView.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE

        binding.superControlView.visibility = View.VISIBLE
        binding.clAppApproval.visibility = if (isHarmonyOSAPP) View.GONE else View.VISIBLE
        binding.clWangzhiLanjie.visibility = if (isHarmonyOSAPP) View.GONE else View.VISIBLE
        binding.clPlugWeiXin.visibility = if (showPlugs) View.VISIBLE else View.GONE
        binding.clPlugQQ.visibility = if (showPlugs) View.VISIBLE else View.GONE

        // Shown only when the native limit screens are not supported, which is the case where
        // openScreenTimeLimit and openAppLimit fall back to web pages.
        binding.clClassLimit.visibility = if (!isHarmonyOSAPP) {
            val homeStateManager = HomeStateManager.instance
            if (!homeStateManager.isNativeSupported(homeStateManager.getDeviceState())) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }
        binding.clPlugManager.visibility = if (showPlugs) View.VISIBLE else View.GONE
        binding.clHuyan.visibility = if (!isHarmonyOSAPP && showAndroidFeatures) View.VISIBLE else View.GONE
        binding.clFreezeApp.visibility = if (!isHarmonyOSAPP && !AppSettingMgr.getInstance().isJzsh) View.VISIBLE else View.GONE
        binding.clGaojiSetting.visibility = if (isHarmonyOSAPP) View.GONE else View.VISIBLE
        // This also overrides the country-only value set in initView, adding the HarmonyOS app
        // check on every resume.
        binding.clFunctionVideos.visibility = if (!isHarmonyOSAPP && AppSettingMgr.getInstance().isCNCountry) View.VISIBLE else View.GONE

        // This block must stay after the assignments above: for HarmonyOS app devices it overrides
        // clYuanchengJiankong back to VISIBLE, even though showAndroidFeatures hid it.
        if (isHarmonyOSAPP) {
            binding.clYuanchengJiankong.visibility = View.VISIBLE
            binding.clTongping.visibility = View.GONE
            binding.clXueqinghuibo.visibility = View.GONE
            binding.clYuanchengxiezhu.visibility = View.GONE
            binding.clPhone.visibility = View.GONE
            binding.clCamera.visibility = View.GONE
            binding.clAudiorecord.visibility = View.GONE
            binding.clRecordScreen.visibility = View.VISIBLE
            binding.clRecordCamera.visibility = View.VISIBLE
            binding.clRecordAudio.visibility = View.VISIBLE
            binding.tvScreenSetting.visibility = View.GONE
        } else {
            binding.clTongping.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE
            binding.clXueqinghuibo.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE
            binding.clYuanchengxiezhu.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE
            binding.clPhone.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE
            binding.clCamera.visibility = if (isHarmonyOSAPP) View.GONE else View.VISIBLE
            binding.clAudiorecord.visibility = if (isHarmonyOSAPP) View.GONE else View.VISIBLE
            binding.clRecordScreen.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE
            binding.clRecordCamera.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE
            binding.clRecordAudio.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE
            binding.tvScreenSetting.visibility = if (showAndroidFeatures) View.VISIBLE else View.GONE
        }
    }

    /**
     * The click listener and text colour are reset first because only the offline branch for
     * non-HarmonyOS devices sets them again.
     */
    fun updateLastOnlineText(mainState: DeviceStateModel?, serviceState: Boolean?) {
        binding.tvLastOnline.setOnClickListener(null)
        binding.tvLastOnline.setTextColor(attrColor(R.attr.viewTextAccentColor))
        val currentDevice = ChildManager.instance.getCurrentDevice()
        val isHarmonyOSAPP = currentDevice != null && currentDevice.isHarmonyOSAPP

        if (mainState != null) {
            // An empty or null marketing name falls back to the model.
            val deviceModel = mainState.marketingName?.takeIf { it.isNotEmpty() } ?: mainState.model
            when {
                mainState.isScreenOn -> {
                    if (mainState.isSystemScreenLock) {
                        binding.tvDeviceName.text = "$deviceModel\n${resString(R.string.home_screen_on_but_not_unlocked)}"
                        binding.imgDeviceStatus.setImageResource(R.mipmap.icon_equipment_offline)
                    } else {
                        if (mainState.isOffLine()) {
                            binding.tvDeviceName.text = deviceModel
                            binding.imgDeviceStatus.setImageResource(R.mipmap.icon_equipment_online)
                        } else {
                            binding.tvDeviceName.text = "$deviceModel\n${resString(R.string.home_screen_on_and_in_use)}"
                            binding.imgDeviceStatus.setImageResource(R.mipmap.icon_equipment_online)
                        }
                    }
                }
                mainState.isSystemScreenLock -> {
                    binding.tvDeviceName.text = "$deviceModel\n${resString(R.string.home_screen_off)}"
                    binding.imgDeviceStatus.setImageResource(R.mipmap.icon_equipment_offline)
                }
                else -> {
                    binding.tvDeviceName.text = "$deviceModel\n${resString(R.string.home_unknown_status)}"
                    binding.imgDeviceStatus.setImageResource(R.mipmap.icon_equipment_offline)
                }
            }

            if (mainState.isOffLine()) {
                if (isHarmonyOSAPP) {
                    binding.tvLastOnline.text = TimeUtils.format(mainState.timeMillis)
                    binding.imgLastOnline.setImageResource(R.mipmap.icon_last_offline)
                } else {
                    binding.tvLastOnline.text = "${TimeUtils.format(mainState.timeMillis)}\n${resString(R.string.word_offline)}"
                    binding.imgLastOnline.setImageResource(R.mipmap.icon_last_offline)
                    binding.tvLastOnline.setTextColor(resColor(R.color.text_red))
                    binding.tvLastOnline.setOnClickListener(a_2(4, mainState, this))
                }
            } else {
                // Only an explicit false adds the warning; a null service state is shown like an
                // online one.
                binding.tvLastOnline.text = if (serviceState == false && mainState.isScreenOn) {
                    TimeUtils.format(mainState.timeMillis) + "\n" + resString(R.string.home_command_service_not_online)
                } else {
                    TimeUtils.format(mainState.timeMillis)
                }
                binding.imgLastOnline.setImageResource(R.mipmap.icon_last_online)
            }
        } else {
            binding.tvLastOnline.text = resString(R.string.home_last_online)
            binding.imgLastOnline.setImageResource(R.mipmap.icon_last_online)
        }
    }

    /**
     * At most four icons are shown: apps past the fourth are ignored and slots without an app are
     * hidden.
     */
    fun updateTodayAppIcons(appList: List<AppUseAppDataModel>) {
        val viewList = listOf(binding.imgTodayApp1, binding.imgTodayApp2, binding.imgTodayApp3, binding.imgTodayApp4)
        binding.tvTodayAppEmpty.visibility = if (appList.isEmpty()) View.VISIBLE else View.GONE

        viewList.forEachIndexed { index, view ->
            val appItem = appList.getOrNull(index)
            view.visibility = if (appItem != null) View.VISIBLE else View.GONE
            if (appItem != null) {
                Glide.with(this)
                    .load(appItem.packageIcon)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .error(android.R.drawable.sym_def_app_icon)
                    .into(view)
            }
        }
    }

    fun setDialogState(value: TipDialogState?) { dialogState.value = value }
    fun setSelectedDevice(value: DeviceListModel?) { selectedDevice.value = value }

    override fun initView() {
        // The composition is disposed with the view's lifecycle, not the fragment's, matching the
        // binding's lifetime.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The content reads both states, so both dialogs would show together if both were set.
        // Every caller that sets one clears the other first.
        binding.composeView.setContent {
            selectedDevice.value?.let { UnbindDialog(it) }
            dialogState.value?.let { TipDialog(it) }
        }

        val isCnCountry = AppSettingMgr.getInstance().isCNCountry

        binding.imgPhoneSvipIcon.visibility = if (isCnCountry) View.VISIBLE else View.GONE
        binding.imgCameraSvipIcon.visibility = if (isCnCountry) View.VISIBLE else View.GONE
        binding.imgAudiorecordSvipIcon.visibility = if (isCnCountry) View.VISIBLE else View.GONE
        binding.imgRecordScreenSvipIcon.visibility = if (isCnCountry) View.VISIBLE else View.GONE
        binding.imgRecordCameraSvipIcon.visibility = if (isCnCountry) View.VISIBLE else View.GONE
        binding.imgRecordAudioSvipIcon.visibility = if (isCnCountry) View.VISIBLE else View.GONE
        binding.clFunctionVideos.visibility = if (isCnCountry) View.VISIBLE else View.GONE

        val childManager = ChildManager.instance
        childManager.currentDeviceLiveData.observe(viewLifecycleOwner, HomeObserver(this, 2))

        binding.tvAddDevice.setOnClickListener(HomeClickListener(this, 0))
        binding.tvChildName.setOnClickListener(HomeClickListener(this, 1))

        val homeStateManager = HomeStateManager.instance
        homeStateManager.timeLiveData.observe(viewLifecycleOwner, HomeObserver(this, 3))

        binding.clVipTip.setOnClickListener(HomeClickListener(this, 2))

        childManager.deviceListLiveData.observe(viewLifecycleOwner, HomeObserver(this, 4))

        val bannerView = binding.banner
        bannerView.addBannerLifecycleObserver(this)
        bannerView.setIndicator(CircleIndicator(bannerView.context))
        bannerView.setAdapter(HomeBannerAdapter(mutableListOf()))
        bannerView.setOnBannerListener(HomeListener(this, 1))
        homeStateManager.bannerLiveData.observe(viewLifecycleOwner, HomeObserver(this, 5))

        val tipBanner = binding.bannerTip
        tipBanner.addBannerLifecycleObserver(this)
        tipBanner.setOrientation(1)
        // Tips rotate every 2000 ms, but only while isAutoLoop is on, which needs two or more
        // tips.
        tipBanner.setLoopTime(2000L)
        tipBanner.setAdapter(ControlTipAdapter(mutableListOf()))
        tipBanner.setOnBannerListener(TipBannerListener(this, tipBanner))
        homeStateManager.controlTipLiveData.observe(viewLifecycleOwner, HomeObserver(this, 6))

        homeStateManager.strategyLiveData.observe(viewLifecycleOwner, HomeObserver(this, 7))
        homeStateManager.deviceStateLiveData.observe(viewLifecycleOwner, HomeObserver(this, 8))
        homeStateManager.requestLiveData.observe(viewLifecycleOwner, HomeObserver(this, 9))

        DashboardMgr.Companion.getInstance().todayAppUseItemListLiveData.observe(viewLifecycleOwner, HomeObserver(this, 10))
        DashboardMgr.Companion.getInstance().todayUseLogListLiveData.observe(viewLifecycleOwner, HomeObserver(this, 11))

        binding.llAppUsage.setOnClickListener(HomeClickListener(this, 3))
        binding.llScreenTime.setOnClickListener(HomeClickListener(this, 14))
        binding.tvCommonProblem.setOnClickListener(HomeClickListener(this, 25))
        binding.imgNotice.setOnClickListener(HomeMoreClickListener(this, 6))
        binding.imgService.setOnClickListener(HomeMoreClickListener(this, 7))
        binding.llTodayApps.setOnClickListener(HomeMoreClickListener(this, 8))
        binding.llUsageDetail.setOnClickListener(HomeMoreClickListener(this, 9))
        binding.clUsageLimit.setOnClickListener(HomeMoreClickListener(this, 10))
        binding.clScreenTime.setOnClickListener(HomeMoreClickListener(this, 11))
        binding.clTongping.setOnClickListener(HomeMoreClickListener(this, 12))
        binding.clYuanchengxiezhu.setOnClickListener(HomeClickListener(this, 4))
        binding.clPhone.setOnClickListener(HomeClickListener(this, 5))
        binding.clXueqinghuibo.setOnClickListener(HomeClickListener(this, 6))
        binding.clFocusApp.setOnClickListener(HomeClickListener(this, 7))
        binding.clClassLimit.setOnClickListener(HomeClickListener(this, 8))
        binding.clPlugManager.setOnClickListener(HomeClickListener(this, 9))
        binding.clHuyan.setOnClickListener(HomeClickListener(this, 10))
        binding.clAppApproval.setOnClickListener(HomeClickListener(this, 11))
        binding.clWangzhiLanjie.setOnClickListener(HomeClickListener(this, 12))
        binding.clGaojiSetting.setOnClickListener(HomeClickListener(this, 13))
        binding.clCamera.setOnClickListener(HomeClickListener(this, 15))
        binding.clCameraHistory.setOnClickListener(HomeClickListener(this, 16))
        binding.clAudiorecord.setOnClickListener(HomeClickListener(this, 17))
        binding.clAudiorecordHistory.setOnClickListener(HomeClickListener(this, 18))
        binding.clRecentApps.setOnClickListener(HomeClickListener(this, 19))
        binding.clYijiansuoping.setOnClickListener(HomeClickListener(this, 20))
        binding.clMessage.setOnClickListener(HomeClickListener(this, 21))
        binding.clAppManage.setOnClickListener(HomeClickListener(this, 22))
        binding.hiddenIconView.setOnClickListener(HomeClickListener(this, 23))
        binding.clLocation.setOnClickListener(HomeClickListener(this, 24))
        binding.clFunctionVideos.setOnClickListener(HomeClickListener(this, 26))
        binding.clHarmonyOsSettingTip.setOnClickListener(HomeClickListener(this, 27))
        binding.tvScreenSetting.setOnClickListener(HomeClickListener(this, 28))
        binding.clFreezeApp.setOnClickListener(HomeClickListener(this, 29))
        binding.clRecordScreen.setOnClickListener(HomeMoreClickListener(this, 0))
        binding.clRecordCamera.setOnClickListener(HomeMoreClickListener(this, 1))
        binding.clRecordAudio.setOnClickListener(HomeMoreClickListener(this, 2))
        binding.clPlugWeiXin.setOnClickListener(HomeMoreClickListener(this, 3))
        binding.clPlugQQ.setOnClickListener(HomeMoreClickListener(this, 4))
        binding.superControlView.setOnClickListener(HomeMoreClickListener(this, 5))

        binding.swipeRefreshLayout.setOnRefreshListener { refreshAllData() }

        RefreshTimer.start(5, 300000L)

        // Touch state shared with the drag listener of the floating entry
        val downX = Ref.FloatRef()
        val isMoved = Ref.BooleanRef()
        val downY = Ref.FloatRef()
        val offsetX = Ref.FloatRef()
        val offsetY = Ref.FloatRef()
        val lastY = Ref.FloatRef()
        binding.clFloatEntry.setOnTouchListener(DragTouchListener(downX, isMoved, downY, offsetX, this, offsetY, lastY, 1))
        binding.clFloatEntry.setOnClickListener(HomeMoreClickListener(this, 13))

        homeStateManager.unlockRequestLiveData.observe(viewLifecycleOwner, HomeObserver(this, 12))
    }

    /**
     * Back goes to the launcher through the HOME intent instead of leaving this screen. NEW_TASK
     * is set on that intent.
     */
    override fun onBackPressedSupport(): Boolean {
        Intent("android.intent.action.MAIN").apply {
            addCategory("android.intent.category.HOME")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
        return true
    }

    /**
     * Both dialog states live on the fragment, which outlives its view. They are cleared before
     * super so a recreated view does not reopen a stale dialog.
     */
    override fun onDestroyView() {
        setSelectedDevice(null)
        setDialogState(null)
        super.onDestroyView()
    }

    override fun onPause() {
        val tag = this.logTag
        // The log write runs on the IO dispatcher so onPause does not wait for it.
        MainScope().launch(Dispatchers.IO, block = LogTask("INFO", tag, "onPause", null, 8))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val tag = this.logTag
        MainScope().launch(Dispatchers.IO, block = LogTask("INFO", tag, "onResume", null, 8))
        // Visibility is recomputed on each resume, because the current device can change while the
        // fragment is away.
        updateViewVisibility()
        MainScope().launch(Dispatchers.IO, block = SyncTask(2, null, 6))
        val homeStateManager = HomeStateManager.instance
        // Redrawn from the cached state so the text is current without waiting for the next
        // LiveData update.
        updateLastOnlineText(homeStateManager.getDeviceState(), homeStateManager.getServiceOnline())
    }

    /**
     * Confirm clears the state before calling onConfirm, so an onConfirm that sets a new dialog
     * state is not wiped right after.
     */
    @Composable
    fun TipDialog(state: TipDialogState) {
        val titleColor = Color(attrColor(R.attr.viewTextAccentColor))
        val messageColor = Color(attrColor(R.attr.viewTextSecondColor))
        val containerColor = Color(attrColor(R.attr.itemViewBackground))
        AlertDialog(
            onDismissRequest = HomeAction(this, 1),
            confirmButton = {
                TextButton(onClick = {
                    setDialogState(null)
                    state.onConfirm()
                }) {
                    Text(state.confirmText)
                }
            },
            dismissButton = {
                TextButton(onClick = { setDialogState(null) }) {
                    Text(getString(android.R.string.cancel))
                }
            },
            title = { Text(state.title, color = titleColor) },
            text = { Text(state.message, color = messageColor) },
            containerColor = containerColor
        )
    }

    @Composable
    fun UnbindDialog(device: DeviceListModel) {
        val unbindText = resString(R.string.word_unbind)
        // Keyed on cardNo and licenceId, so opening the dialog for a different device restarts the
        // count at 3 instead of reusing the old value.
        val countdown = remember(device.cardNo, device.licenceId) { mutableIntStateOf(3) }
        // One tick per second takes the count 3 → 2 → 1 → 0 in about 3 s. The effect is cancelled
        // when the dialog leaves the composition.
        LaunchedEffect(device.cardNo, device.licenceId) {
            while (countdown.intValue > 0) {
                delay(1000L)
                countdown.intValue -= 1
            }
        }
        val containerColor = Color(attrColor(R.attr.itemViewBackground))
        AlertDialog(
            onDismissRequest = HomeAction(this, 0),
            confirmButton = {
                (app.melnelin.SettingsActionLambda(this, device, countdown, unbindText) as (Any?, Any?) -> Any?)
                    .invoke(currentComposer, 0)
            },
            dismissButton = {
                TextButton(onClick = { setSelectedDevice(null) }) {
                    Text(getString(android.R.string.cancel))
                }
            },
            title = { Text(unbindText) },
            containerColor = containerColor
        )
    }
}
