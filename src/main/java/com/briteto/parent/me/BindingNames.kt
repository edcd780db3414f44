package com.briteto.parent.me

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui.binding.AppSettingBinding
import app.ui.binding.HealthDevicePasswordBinding
import com.coorchice.library.SuperTextView
import com.drabelia.mkbase.view.CommonTitleBar

// The names under which the settings screens read the views of their binding classes.

val AppSettingBinding.themeType0: RadioButton get() = rbThemeType0
val AppSettingBinding.themeType1: RadioButton get() = rbThemeType1
val AppSettingBinding.themeType2: RadioButton get() = rbThemeType2
val AppSettingBinding.themeTypeGroup: RadioGroup get() = rgThemeType
val AppSettingBinding.languageValue: SuperTextView get() = ivLanguageValue
val AppSettingBinding.languageText: SuperTextView get() = ivLanguageValue
val AppSettingBinding.countryValue: TextView get() = tvCountryValue
val AppSettingBinding.versionValue: SuperTextView get() = ivVersionValue
val AppSettingBinding.serviceNoticeSwitch: SwitchCompat get() = swServiceNotice
val AppSettingBinding.aboutLayout: LinearLayout get() = llAbout

val HealthDevicePasswordBinding.commonTitle: CommonTitleBar get() = titleBar
val HealthDevicePasswordBinding.cardCreate: LinearLayout get() = createCard
val HealthDevicePasswordBinding.cardLoading: LinearLayout get() = loadingCard
val HealthDevicePasswordBinding.cardRecord: LinearLayout get() = recordCard
val HealthDevicePasswordBinding.cardReveal: LinearLayout get() = revealCard
val HealthDevicePasswordBinding.cardSearchEmpty: LinearLayout get() = searchEmptyCard

