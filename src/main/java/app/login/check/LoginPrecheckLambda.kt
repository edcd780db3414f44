/*
 * Checks whether the signed-in user's phone number (China region) or email is in the
 * comma-separated list of the first common-config entry fetched for type code 003, with the token
 * and language sent as headers.
 */
package app.login.check

import app.control.LoginMgr
import app.push.util.PushHelper
import com.briteto.parent.login.model.CommonConfigModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import http.HttpRequests
import rxhttp.toAwait

/*
* 判断当前用户的手机号（中国区）或邮箱是否在配置的名单中
* 请求出错时返回 false
* */
@OptIn(ExperimentalStdlibApi::class)
suspend fun LoginPrecheckLambda(): Boolean {
    return try {
        //每次都请求下最新的配置
        val builders = HttpRequests.get(
            PushHelper.getHardwareId() + "/api/systems/common-config"
        )
        builders.addHeader("Accept-Language", PushHelper.getLanguage2())
        val loginModel = LoginMgr.getInstance().loginUserModel
        // When no user is logged in, an empty token header is still sent.
        builders.addHeader("token", loginModel?.token ?: "")

        builders.add("typeCode", "003")
        val commonConfigModel =
            builders.toAwait<CommonConfigModel>().await()
        val code: Int = commonConfigModel.code
        if (code == 200) {
            // Only the first config entry is read; missing data or value leaves an empty list, so
            // the result is false.
            val configBean = commonConfigModel.data?.firstOrNull()
            val configValue = configBean?.configValue ?: ""
            val list = configValue.split(',').map { it.trim() }
                .filter { it.isNotEmpty() }

            val userInfoModel = LoginMgr.getInstance().userInfoModel
            val isCNCountry: Boolean = AppSettingMgr.getInstance().isCNCountry()
            //如果是中国区用户就是手机号 否则是 mail
            val userField =
                if (isCNCountry) userInfoModel?.phoneNumber ?: "" else userInfoModel?.mail ?: ""
            //不为空白 且 在配置的名单中
            userField.isNotBlank() && list.contains(userField)
        } else {
            false
        }
    } catch (e: Throwable) {
        false
    }
}
