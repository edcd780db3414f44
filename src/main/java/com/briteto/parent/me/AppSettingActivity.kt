/*
 * Settings screen showing the theme, language, country and app version held in AppSettingMgr's
 * userAppConfigModel, plus a customer-service notice switch. initView first puts each saved value
 * into its view and only then attaches handlers. The theme group goes to SettingsRadioListener,
 * and taps on language, version and about go to AppSettingClickListener with codes 1, 2 and 4. The
 * notice switch writes straight into CUSTOMER_SERVICE_NOTICE, a preference-backed companion
 * property that outlives this activity and is also reachable as customerServiceNotice.
 */
package com.briteto.parent.me

import androidx.lifecycle.MutableLiveData
import app.data.TaggedHolder
import app.update.AppUpdateManager
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.yiqicheng.parental.R
import g8.ResourceUtils
import request.RequestHelper
import app.ui.binding.AppSettingBinding
import app.login.check.AppSettingClickListener
import app.login.check.SettingsRadioListener

class AppSettingActivity : BaseActivity(R.layout.activity_app_setting) {

    companion object {
        /**
         * 客服通知开关状态，默认值为 !AppSettingMgr.getInstance().isJzsh
         */
        var CUSTOMER_SERVICE_NOTICE: Boolean
                by PreferenceDelegate("customerServiceNotice", !AppSettingMgr.getInstance().isJzsh)

        /** The same customer-service notice setting, under the name the home tab reads. */
        var customerServiceNotice: Boolean
            get() = CUSTOMER_SERVICE_NOTICE
            set(value) { CUSTOMER_SERVICE_NOTICE = value }

        /** The dashboard setting AppSettingClickListener case 3 writes (read by nothing in the first commit). */
        var dashboardEnabled: Boolean by PreferenceDelegate("dashboardEnabled", true)

        @JvmField
        val COMPANION_HELPER = app.login.check.SettingsDelegates()
    }

    val binding: AppSettingBinding by TaggedHolder(AppSettingBinding::class.java, this)
    @JvmField
    val pendingLiveData = MutableLiveData<Boolean>(false)

    override fun initView() {
        binding.commonTitle.setOnBackClickListener {
            finish()
        }

        val userModel = AppSettingMgr.getInstance().userAppConfigModel
        // A null model, or a value other than 0 to 2, leaves every theme button as the layout set
        // it.
        when (userModel?.themeSetting) {
            0 -> {
                if (!binding.themeType0.isChecked) {
                    binding.themeType0.isChecked = true
                }
            }

            1 -> {
                if (!binding.themeType1.isChecked) {
                    binding.themeType1.isChecked = true
                }
            }

            2 -> {
                if (!binding.themeType2.isChecked) {
                    binding.themeType2.isChecked = true
                }
            }
        }

        // This is attached only after the saved theme is checked above, so that preselection is
        // not passed to the listener as a change.
        binding.themeTypeGroup.setOnCheckedChangeListener(SettingsRadioListener(this, 0))

        pendingLiveData.observe(this) {
        }

        val languageList = AppSettingMgr.getInstance().languageList
        // find returns null when no entry matches, e.g. for a null languageValue, and the label
        // then falls back to language_followsys.
        val language = languageList.find {
            it.value == AppSettingMgr.getInstance().userAppConfigModel?.languageValue
        }
        binding.languageValue.text = ResourceUtils.getString(
            this,
            language?.resId ?: R.string.language_followsys
        )
        binding.languageValue.setOnClickListener(AppSettingClickListener(this, 1))

        val countryList = AppSettingMgr.getInstance().countryList
        // Same lookup by loginCountryCode; with no match the label shows word_unknow.
        val country = countryList.find {
            it.countryCode == AppSettingMgr.getInstance().userAppConfigModel?.loginCountryCode
        }
        binding.countryValue.text =
            ResourceUtils.getString(this, country?.countryName ?: R.string.word_unknow)

        if (AppUpdateManager.haveNewVersion) {
            // When an update exists, the label reads the version name followed by the newversion
            // text in parentheses.
            binding.versionValue.text = RequestHelper.getVersionName() + "(" + ResourceUtils.getString(
                this,
                R.string.newversion
            ) + ")"
        } else {
            binding.versionValue.text = RequestHelper.getVersionName()
        }

        binding.versionValue.setOnClickListener(AppSettingClickListener(this, 2))

        binding.serviceNoticeSwitch.isChecked = CUSTOMER_SERVICE_NOTICE
        // This uses a click listener rather than a checked-change one, so the assignment above
        // does not rewrite the stored value and only user taps do.
        binding.serviceNoticeSwitch.setOnClickListener {
            CUSTOMER_SERVICE_NOTICE = binding.serviceNoticeSwitch.isChecked
        }

        binding.aboutLayout.setOnClickListener(AppSettingClickListener(this, 4))
    }
}
