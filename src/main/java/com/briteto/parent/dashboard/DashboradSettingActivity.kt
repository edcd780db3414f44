/*
 * Settings screen for the dashboard list filters, where each control shows a preference held in
 * one of the companion's PreferenceDelegate properties. initView first sets every control from its
 * stored value, then attaches a listener that writes the control's new state back, so there is no
 * separate save step. The screen-on notice switch is the exception. Its state comes from the
 * selected bound user's config in AppDb, and a change is sent through LoginMgr.showScreenOnNotice,
 * whose callback message is shown as a toast. The companion also exposes the filter type and the
 * launcher flag to other code.
 */
package com.briteto.parent.dashboard

import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import app.control.LoginMgr
import app.dashboard.DashboardFilterSettings
import app.ui.binding.ActivityDashboardSettingBinding
import com.briteto.parent.login.manager.AppDb
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.yiqicheng.parental.R

class DashboradSettingActivity : BaseActivity(R.layout.activity_dashboard_setting) {
    private val binding by viewBinding<ActivityDashboardSettingBinding>()
    override fun initView() {
        binding.commonTitle.setOnBackClickListener { finish() }

        binding.swNoticeMergesame.isChecked = mergeSameNoticeKey
        // Click listeners fire only on user taps, after CompoundButton has already toggled, so
        // isChecked holds the new state and setting isChecked in code never writes back.
        binding.swNoticeMergesame.setOnClickListener {
            mergeSameNoticeKey = binding.swNoticeMergesame.isChecked
        }

        binding.swNoticeFilterSystem.isChecked = filterSystemKey
        binding.swNoticeFilterSystem.setOnClickListener {
            filterSystemKey = binding.swNoticeFilterSystem.isChecked
        }

        binding.swNoticeFilterContent.isChecked = filterContentKey
        binding.swNoticeFilterContent.setOnClickListener {
            filterContentKey = binding.swNoticeFilterContent.isChecked
        }

        // Only stored values 0 to 3 select a button, so any other value leaves the group as the
        // layout defines it. Setting it before the listener below is attached keeps this from
        // writing the value back.
        when (appUseFilterTypeKey) {
            0 -> {
                if (!binding.rbAppUseFilterType0.isChecked) {
                    binding.rbAppUseFilterType0.isChecked = true
                }
            }

            1 -> {
                if (!binding.rbAppUseFilterType1.isChecked) {
                    binding.rbAppUseFilterType1.isChecked = true
                }
            }

            2 -> {
                if (!binding.rbAppUseFilterType2.isChecked) {
                    binding.rbAppUseFilterType2.isChecked = true
                }
            }

            3 -> {
                if (!binding.rbAppUseFilterType3.isChecked) {
                    binding.rbAppUseFilterType3.isChecked = true
                }
            }
        }
        // Each radio id maps to its filter type; an unmatched id leaves the stored value
        // unchanged.
        binding.rgAppUseFilterType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbAppUseFilterType0 ->
                    appUseFilterTypeKey = 0
                R.id.rbAppUseFilterType1 ->
                    appUseFilterTypeKey = 1
                R.id.rbAppUseFilterType2 ->
                    appUseFilterTypeKey = 2
                R.id.rbAppUseFilterType3 ->
                    appUseFilterTypeKey = 3
            }
        }

        binding.swAppUseFilterLauncher.isChecked = filterLauncherTipKey
        binding.swAppUseFilterLauncher.setOnClickListener {
            filterLauncherTipKey = binding.swAppUseFilterLauncher.isChecked
        }
        binding.swUseLogFilterScreen.isChecked = filterScreenLogKey
        binding.swUseLogFilterScreen.setOnClickListener {
            filterScreenLogKey = binding.swUseLogFilterScreen.isChecked
        }

        binding.swUseLogFilterLock.isChecked = filterLockLogKey
        binding.swUseLogFilterLock.setOnClickListener {
            filterLockLogKey = binding.swUseLogFilterLock.isChecked
        }

        // Reads the config of the currently selected bound user; it can be null, and that null is
        // passed on to showScreenOnNotice below.
        val request = AppDb.userConfigDao().getByUserId(
            LoginMgr.instance.getSelectBindUserId(),
        )
        // 当前控制模式下的 ShowScreenOnNotice 设置
        val showScreenNotice = request?.settings?.find { it.mode == request.controlModel }
            ?.setting?.find {
                it.code == "ShowScreenOnNotice"
            }?.value == "true"
        // A null config, no entry for the current controlModel, no ShowScreenOnNotice code, or any
        // value other than exactly "true" all leave the switch off.
        binding.swUseLogScreenNotice.isChecked = showScreenNotice
        binding.swUseLogScreenNotice.setOnClickListener { v ->
            LoginMgr.instance.showScreenOnNotice(request, (v as SwitchCompat).isChecked, null) {
                // Any message the call reports through its callback is shown as a short toast.
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Until a value is written the defaults apply: filter type 0, launcher filter off, merging
         * of same notices on, system filter off, content filter on, screen and lock log filters
         * off.
         */
        var appUseFilterTypeKey by PreferenceDelegate("appUseFilterType", 0)
        var filterLauncherTipKey by PreferenceDelegate("appUseFilterLauncherTip", false)
        var mergeSameNoticeKey by PreferenceDelegate("noticeMergesame", true)
        var filterSystemKey by PreferenceDelegate("noticeFilterSystem", false)
        var filterContentKey by PreferenceDelegate("noticeFilterContent", true)
        var filterScreenLogKey by PreferenceDelegate("useLogFilterScreen", false)
        var filterLockLogKey by PreferenceDelegate("useLogFilterLock", false)

        /** Java-side access to the app-usage filter setting. */
        @JvmField
        val settingsHelper = DashboardFilterSettings()

        /** 0 shows every record; 1, 2 and 3 hide records up to 1 s, 2 s and 5 s. */
        @JvmStatic
        fun getAppUseFilterType2(): Int = appUseFilterTypeKey

        val appUseFilterType: Int
            get() = appUseFilterTypeKey

        /** Whether launcher (home screen) records are left out of the usage lists. */
        val filterLauncher: Boolean
            get() = filterLauncherTipKey
    }
}
