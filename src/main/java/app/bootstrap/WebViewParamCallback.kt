/*
 * Supplies the values a web view asks for through MkWebViewManager.ParamCallback, reading them on
 * each call from the AppSettingMgr, LoginMgr and DashboardMgr singletons. Language prefers the
 * user's custom setting and falls back to the system locale. Expiry timestamp and VIP type share
 * one three-step choice over the selected bound device: activated card, then non-master device,
 * then the account default. Missing login data yields empty strings, 0L or "vip".
 */
package app.bootstrap

import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.location.model.FootPrintDateModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkwebview.MkWebViewManager
import app.control.LoginMgr
import app.log.LogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Locale

class WebViewParamCallback : MkWebViewManager.ParamCallback {
    override fun languageSetting(): String {
        // 优先级：用户自定义语言 > 系统语言
        val appSettingMgr = AppSettingMgr.instance
        val userConfig = appSettingMgr.userAppConfigModel
        val customLanguage = userConfig?.languageValue ?: ""

        if (customLanguage.isNotEmpty()) {
            // Resource-style qualifiers drop the r, so zh-rTW becomes zh-TW; any other value, such
            // as en, passes through unchanged.
            val webappLanguage = when (customLanguage) {
                "zh-rTW" -> "zh-TW"
                "zh-rHK" -> "zh-HK"
                else -> customLanguage
            }
            return webappLanguage
        }

        // 用户未设置自定义语言，使用系统语言
        val locale = Locale.getDefault()
        // Chinese locales map by region: HK and MO give zh-HK, TW gives zh-TW, and zh_CN gives
        // bare zh. Other locales return only the language code, so en_US gives en.
        val systemLanguage: String = when {
            locale.language == "zh" && locale.country.uppercase() == "HK" -> "zh-HK"
            locale.language == "zh" && locale.country.uppercase() == "TW" -> "zh-TW"
            locale.language == "zh" && locale.country.uppercase() == "MO" -> "zh-HK"
            locale.language == "zh" -> "zh"
            else -> locale.language
        }
        val logMessage = "languageSetting(WebView): locale=${locale.language}_${locale.country}, return=$systemLanguage for H5"
        // Only the system-locale path is logged, and the write runs on IO so this call returns
        // without waiting for it.
        MainScope().launch(Dispatchers.IO) {
            LogManager.instance.log(
                level = "INFO",
                tag = "AppApplication",
                msg = logMessage
            )
        }
        return systemLanguage
    }

    override fun onGetChildrenUserId(): String {
        return LoginMgr.instance.selectBindUserId2
    }

    override fun onGetDate(): String {
        val model = DashboardMgr.instance.selectedDataModelLiveData.value
        // A footprint date selected on the dashboard wins. Any other selection, no selection, or a
        // null logTimeString falls back to today as yyyyMMdd.
        if (model is FootPrintDateModel) {
            return model.logTimeString ?: DateUtils.formatTime(
                "yyyyMMdd", System.currentTimeMillis()
            )
        }
        return DateUtils.formatTime("yyyyMMdd", System.currentTimeMillis())
    }

    override fun onGetExpiryTimestamp(): Long {
        val mgr = LoginMgr.instance
        val selectedDevice = mgr.selectedBindUser
        val loginUserModel = mgr.userInfoModel
        // An activated card with a null expiryTimestamp also yields 0L.
        if (loginUserModel == null) {
            return 0L
        }
        // 1. 选中设备已激活
        if (selectedDevice?.cardNoData?.isActivate() == true) {
            return selectedDevice.cardNoData?.expiryTimestamp ?: 0L
        }
        // 2. 未激活且选中设备不是主设备，按SVIP处理
        return if (selectedDevice != null && selectedDevice.cardNo != loginUserModel.masterDeviceCardNo) {
            loginUserModel.seniorExpiryTimestamp
        } else {
            // 其余情况使用普通到期时间
            loginUserModel.expiryTimestamp
        }
    }

    override fun onGetRealName(): String {
        return LoginMgr.instance.userInfoModel?.name ?: ""
    }

    override fun onGetToken(): String {
        // The token and user ID come from loginUserModel, while the name and phone number come
        // from userInfoModel.
        return LoginMgr.instance.loginUserModel?.token ?: ""
    }

    override fun onGetUserId(): String {
        return LoginMgr.instance.loginUserModel?.userId ?: ""
    }

    override fun onGetUserName(): String {
        return LoginMgr.instance.userInfoModel?.phoneNumber ?: ""
    }

    override fun onGetVipType(): String {
        val mgr = LoginMgr.instance

        val selectedDevice = mgr.selectedBindUser
        val loginUserModel = mgr.userInfoModel
        // Unlike onGetExpiryTimestamp, which returns 0L here, missing user info still reports vip.
        if (loginUserModel == null) return "vip"
        // 1. 选中设备已激活
        if (selectedDevice?.cardNoData?.isActivate() == true) {
            return "activate"
        }
        // 2. 未激活且选中设备不是主设备，按SVIP处理
        if (selectedDevice != null && selectedDevice.cardNo != loginUserModel.masterDeviceCardNo) {
            return "svip"
        }
        // 3. 其余情况按VIP处理
        return "vip"
    }

    override fun hardwareAccelerated(): Boolean {
        val appSettingMgr = AppSettingMgr.instance
        return appSettingMgr.hardwareAccelerated
    }
}
