/*
 * Applies the user's saved appearance and language settings to every activity that extends this
 * base, then hands off to the subclass. onCreate reads the AppSettingMgr config three times, in a
 * fixed order. First it picks night mode and the theme. Then it sets the status bar and pushes the
 * chosen locale into both the activity's and the application's resources. Only after that does it
 * inflate the layout and call initView, and it may finally mark the window secure. Settings read
 * as null fall back to the system theme, the device language and no FLAG_SECURE.
 */
package com.drabelia.mkbase.base

import android.content.res.Configuration
import android.os.Bundle
import android.os.LocaleList
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import appconfig.AppConfig
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.utils.AppUtils
import com.weikaiyun.fragmentation.SupportActivity
import com.yiqicheng.parental.R
import statusbar.StatusBarUtils
import java.util.Locale

abstract class BaseActivity(private val layoutId: Int = 0) : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // callback 必须已初始化
        AppConfig.callback
        val appSettings = AppSettingMgr.getInstance().userAppConfigModel
        var isNight = false
        // A themeSetting of 1 forces light and 2 forces dark; any other value, or a missing config
        // (treated as 0), follows the system, with isNight taken from the night bits of the
        // current uiMode.
        when (appSettings?.themeSetting ?: 0) {
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                isNight = false
            }
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                isNight = true
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                isNight =
                    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        }
        // The theme is set before super.onCreate so the window and every view inflated later use
        // it.
        setTheme(getThemeId(isNight))
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, isNight, null)
        AppConfig.callback
        val appSettings2 = AppSettingMgr.getInstance().userAppConfigModel
        // lang is never null past this point because the elvis yields an empty string, and empty
        // falls back to the device language, e.g. "" becomes "en" on an English device.
        var lang: String? = appSettings2?.languageValue ?: ""
        if (lang!!.isEmpty()) {
            lang = Locale.getDefault().language
        }
        if (!lang.isEmpty()) {
            var locale: Locale? = null
            // Only the exact tags zh-rTW and zh-rHK get a region; any other value, such as "fr",
            // becomes a language-only Locale.
            if (lang == "zh-rTW") {
                // 正体
                locale = Locale.TAIWAN
            } else if (lang == "zh-rHK") {
                // 正体
                locale = Locale("zh", "HK")
            } else {
                locale = Locale(lang)
            }
            Locale.setDefault(locale);
            // 获取当前应用的配置信息
            val configuration = resources.configuration;
            // 更改当前的应用配置信息为指定的语言，然后更新到应用中去。
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            // 更新配置
            resources.updateConfiguration(configuration, resources.displayMetrics)

            // The same locale goes into the application's resources, so strings read through the
            // application context match the activity.
            val configuration2 = AppUtils.getApplication().resources.configuration;
            configuration2.setLocale(locale)
            configuration2.setLocales(LocaleList(locale))
            AppUtils.getApplication().resources.updateConfiguration(
                configuration2,
                AppUtils.getApplication().resources.displayMetrics
            )
        }
        // The default layoutId of 0 skips setContentView and leaves the content to the subclass.
        if (layoutId != 0) {
            setContentView(layoutId)
        }
        // Runs after the locale and layout are in place, so views and strings it reads already
        // reflect them.
        initView()

        AppConfig.callback
        val appSettings3 = AppSettingMgr.getInstance().userAppConfigModel
        val flagSecure = appSettings3?.flagSecure ?: false
        // A missing config counts as false, so the screen stays capturable unless flagSecure is
        // explicitly true.
        if (flagSecure) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

    }

    /**
     * AppConfig.isWarmTheme chooses between the Warm and default style pairs, and isNight chooses
     * dark or light within the pair; subclasses may override this.
     */
    open fun getThemeId(isNight: Boolean): Int {
        return if (AppConfig.isWarmTheme) {
            if (isNight) {
                R.style.ActivityTheme_Warm_Dark // 深色模式专用 Style
            } else {
                R.style.ActivityTheme_Warm_Light // 浅色模式专用 Style
            }
        } else {
            if (isNight) {
                R.style.ActivityTheme_Dark // 默认深色 Style
            } else {
                R.style.ActivityTheme_Light // 默认浅色 Style
            }
        }
    }

    /**
     * 实现初始化视图
     */
    abstract fun initView()
}
