/*
 * Shows location settings for the selected bound user. These are the location upload interval,
 * which is read from and written to that user's stored config, and several switches and radio
 * groups tied to LiveData in LocationMgr. initView labels the interval buttons and checks the one
 * matching the stored value, then attaches the listeners and observers. The stored interval comes
 * from the active strategy, which is the settings entry whose mode equals controlModel; its
 * enabled LocationUploadInterval item holds the value in seconds. applyUploadInterval sends a
 * changed interval through SettingsUpdater, gated by FrequencyLimiter.
 */
package com.briteto.parent.location

import android.annotation.SuppressLint
import app.login.check.SettingsRadioListener
import app.melnelin.ClickDispatcher
import app.melnelin.ConsumerObserver as LiveDataObserverWrapper
import app.ui.binding.LocationSettingBinding as ActivityLocationSettingBinding
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.strategy.SettingItem
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.control.LoginMgr
import app.control.SettingsUpdater
import com.briteto.parent.login.manager.AppDb.Companion.userConfigDao
import app.data.TaggedHolder as ViewBindingDelegate
import device.FrequencyLimiter
import app.geofence.LocationSwitchListener
import app.geofence.MapTypeRadioListener
import geofence.SwitchCheckedListener
import app.main.TypedWrapper
import app.location.LocationMgr
import util.ResourceUtils

@SuppressLint("SetTextI18n")
class LocationSettingActivity : BaseActivity(R.layout.activity_location_setting) {
    val binding: ActivityLocationSettingBinding by ViewBindingDelegate(ActivityLocationSettingBinding::class.java, this)

    companion object {
        /** Opens this screen; [fill] adds the caller's extras to the intent. */
        fun start(context: android.content.Context, fill: (android.content.Intent) -> Unit) {
            context.startActivity(android.content.Intent(context, LocationSettingActivity::class.java).also(fill))
        }
    }

    override fun initView() {
        binding.titleBar.setOnBackClickListener(ClickDispatcher(this, 26))
        // Button labels are the minute count plus the localized minutes word, while the stored
        // values they match are in seconds (60, 180, 300, 600).
        binding.rbInterval1Min.text = "1${ResourceUtils.getString(this, R.string.word_minutes)}"
        binding.rbInterval3Min.text = "3${ResourceUtils.getString(this, R.string.word_minutes)}"
        binding.rbInterval5Min.text = "5${ResourceUtils.getString(this, R.string.word_minutes)}"
        binding.rbInterval10Min.text = "10${ResourceUtils.getString(this, R.string.word_minutes)}"
        val oldInterval = run {
            // Reads the stored interval. A missing config, no matching strategy, or no enabled
            // item each give null.
            AppDb.userConfigDao().getUserConfig(LoginMgr.instance.selectBindUserId)?.let { user ->
                val activeStrategy = user.settings?.firstOrNull { it.mode == user.controlModel }
                activeStrategy?.setting?.firstOrNull { it.code == "LocationUploadInterval"  && it.isEnabled }?.value
            }
        }
        if (!oldInterval.isNullOrEmpty()){
            // Example: "300" checks the 5-minute button. A non-numeric value, or another number
            // such as "120", falls back to 3 minutes, the same as a missing value does.
            when(oldInterval.toIntOrNull()){
                60->{
                    binding.rbInterval1Min.isChecked = true
                }
                180->{
                    binding.rbInterval3Min.isChecked = true
                }
                300->{
                    binding.rbInterval5Min.isChecked = true
                }
                600->{
                    binding.rbInterval10Min.isChecked = true
                }
                else ->{
                    binding.rbInterval3Min.isChecked = true
                }
            }
        }else{
            binding.rbInterval3Min.isChecked = true
        }
        // Attached after the initial check, so setting the starting button does not go through
        // this listener.
        binding.rgUploadInterval.setOnCheckedChangeListener(SettingsRadioListener(this, 2))

        LocationMgr.instance.apply {
            // Each LocationMgr LiveData is observed with this activity as the lifecycle owner, so
            // updates stop once it is destroyed; the matching control's listener is set alongside
            // each one.
            disableDeviceGesturesData.observe(this@LocationSettingActivity, LiveDataObserverWrapper(LocationSwitchListener(this@LocationSettingActivity, 6), 18))
            binding.switchDisableDeviceGestures.setOnCheckedChangeListener(SwitchCheckedListener(2))

            disableRotationGestureData.observe(this@LocationSettingActivity, LiveDataObserverWrapper(LocationSwitchListener(this@LocationSettingActivity, 0), 18))

            binding.switchDisableRotationGesture.setOnCheckedChangeListener(SwitchCheckedListener(0))

            footpointScaleTypeData.observe(this@LocationSettingActivity, LiveDataObserverWrapper(LocationSwitchListener(this@LocationSettingActivity, 1), 18))
            binding.rgFootpointScaleType.setOnCheckedChangeListener(MapTypeRadioListener(0))

            footpointScaleStopTimeData.observe(this@LocationSettingActivity, LiveDataObserverWrapper(LocationSwitchListener(this@LocationSettingActivity, 2), 18))
            binding.rgFootpointScaleStopTime.setOnCheckedChangeListener(MapTypeRadioListener(1))

            filterLargeShiftingBaseStationLiveData.observe(this@LocationSettingActivity, LiveDataObserverWrapper(LocationSwitchListener(this@LocationSettingActivity, 3), 18))
            binding.switchFilterLargeShifting.setOnCheckedChangeListener(SwitchCheckedListener(1))

            locationMapTypeData.observe(this@LocationSettingActivity, LiveDataObserverWrapper(LocationSwitchListener(this@LocationSettingActivity, 4), 18))
            binding.rgLocationMapType.setOnCheckedChangeListener(MapTypeRadioListener(2))

            footpointMapTypeData.observe(this@LocationSettingActivity, LiveDataObserverWrapper(LocationSwitchListener(this@LocationSettingActivity, 5), 18))
            binding.rgFootpointMapType.setOnCheckedChangeListener(MapTypeRadioListener(3))
        }
    }

    fun applyUploadInterval(selectedSeconds: Int) {

        // The config is read again from the database on each call rather than reused from
        // initView.
        val local = run {
            AppDb.userConfigDao().getUserConfig(LoginMgr.instance.selectBindUserId)
        }
        val selectedUser =
            LoginMgr.instance.selectedBindUser
        // Both the stored config and the selected bound user are needed; if either is missing,
        // only a toast is shown.
        if (local == null || selectedUser == null) {
            ToastUtils.showText(ResourceUtils.getString(this, R.string.home_policydata_abnormal_tip))
            return
        }

        val active = local.settings.firstOrNull { it.mode == local.controlModel }
        val oldInterval = active?.setting?.firstOrNull { it.code == "LocationUploadInterval" && it.isEnabled == true }?.value
        val newInterval = selectedSeconds

        // Sends only when the stored value differs from the selection. Example: with "180" stored,
        // selecting 300 sends an update and selecting 180 sends nothing. With no stored value, a
        // non-negative selection also sends, since null != 300.
        if (oldInterval?.toIntOrNull() != newInterval && (newInterval >= 0 || (!oldInterval.isNullOrEmpty()))) {
            // The update goes ahead only when this check returns false; the key includes the bound
            // user id, so each user is checked separately.
            if (!FrequencyLimiter.checkFrequency(0L, 12, "onSetSetting" + LoginMgr.instance.selectBindUserId, true)) {
                // A single enabled LocationUploadInterval item carrying the new number of seconds
                // as text.
                val item = SettingItem().apply {
                    name = "设备位置信息上传时间间隔"
                    code = "LocationUploadInterval"
                    value = newInterval.toString()
                    isEnabled = true
                }
                // Sent for the same controlModel whose strategy supplied the old value, with a
                // callback object that wraps this activity.
                SettingsUpdater.updateUserSettings(selectedUser, local.controlModel,
                    mutableListOf(item), TypedWrapper(this, 14)
                )
            }
        }
    }
}
