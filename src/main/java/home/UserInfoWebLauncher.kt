package home

import android.app.Activity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkwebview.MKWebViewActivity
import app.control.LoginMgr
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject
import request.RequestHelper
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge

/**
 * 打开带用户信息的 H5 页面的公用工具：
 *  - 从 [LoginMgr] 拼出 UserInfo JSON
 *  - URL 编码
 *  - 用 [MKWebViewActivity] 启动，并传入 [MkWebBridge] 与 WebConfigAction
 */
object UserInfoWebLauncher {

    /** Set once the home tab's first data load is done; web tabs wait for it. */
    val firstLoadFlag get() = HomeFragment.firstLoadLiveData

    /**
     * @param activity 启动 WebView 的 Activity
     */
    fun openUserInfoWeb(activity: Activity) {
        // Android's JSONObject drops a key when put gets null, so a missing login or profile
        // leaves those fields out of the payload.
        val loginMgr = LoginMgr.instance
        val jsonTemp = JSONObject().apply {
            put("UserId", loginMgr.loginUserModel?.userId)
            put("Token", loginMgr.loginUserModel?.token)
            put("Avatar", loginMgr.userInfoModel?.avatar)
            put("CreateTime", loginMgr.userInfoModel?.createTime)
            put("ExpiryTimestamp", loginMgr.userInfoModel?.expiryTimestamp)
            put("Name", loginMgr.userInfoModel?.name)
            put("PhoneNumber", loginMgr.userInfoModel?.phoneNumber)
            put("SeniorExpiryTimestamp", loginMgr.userInfoModel?.seniorExpiryTimestamp)
            put("Mail", loginMgr.userInfoModel?.mail)
            // Outside the CN region a fixed package name is sent instead of the app's own.
            put("PackageName", if (AppSettingMgr.getInstance().isCNCountry) {
                RequestHelper.getPackageName()
            } else {
                "com.briteto.parent_os"
            })
        }.toString()
        // The JSON is form-encoded as a single query value, so spaces become '+'.
        val urlUserInfo = URLEncoder.encode(jsonTemp, StandardCharsets.UTF_8.toString())

        // The escaped dollar leaves the literal text ${language} in the URL; Kotlin does not
        // interpolate it.
        val userInfoUrl = "${AppUrls.getChatUrl()}?language=\${language}&UserInfo=$urlUserInfo"
        MKWebViewActivity.start(
            activity,
            userInfoUrl,
            MkWebBridge.instance,
            HomeFragment.OnWebViewCloseListener(10)
        )
    }
}
