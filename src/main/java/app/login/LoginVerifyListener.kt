/*
 * Receives JVerification one-tap login results for MainLoginFragment. On success, the token in
 * `msg` is handed to LoginTokenHandler, launched on the fragment's scope. On failure, a mapped
 * error message may be toasted, and a failure line is always logged.
 */
package app.login

import app.activity.actions.BackgroundJob
import app.melnelin.LoginTokenHandler
import cn.jiguang.verifysdk.api.VerifyListener
import com.briteto.parent.login.MainLoginFragment
import com.drabelia.mkbase.utils.ToastUtils
import el.j0_2
import el.t0_2
import org.json.JSONObject
import logging.LogFormatter

/**
 * authEntryType only decides whether failures are shown to the user. Logging does not depend on
 * it.
 */
class LoginVerifyListener(private val loginFragment: MainLoginFragment, private val authEntryType: Int) : VerifyListener {
    /**
     * code 6000: the loginToken was obtained and is passed in [msg].
     * Any other code is logged as a failure; for [authEntryType] 1 a toast is shown
     * unless the code is 6001, 6002 or 6004.
     */
    override fun onResult(code: Int, msg: String?, opr: String?, json: JSONObject?) {
        val tag = loginFragment.logTag
        if (code == 6000) {
            // The token is replaced by "***", so it never reaches the log, and it shows as null
            // when msg is null.
            val message = "获取loginToken成功 :code=" + code + ", token=" + (if (msg != null) "***" else null) + ", operator=" + opr
            j0_2.y(LogFormatter.logScope(tag, "tag", message, "msg"), t0_2.b, BackgroundJob("INFO", tag, message, null, 8), 2)
            // A 6000 result with a null msg is only logged and starts no token handling.
            if (msg != null) {
                j0_2.y(loginFragment.scope, t0_2.b, LoginTokenHandler(msg, loginFragment, null, 2), 2)
            }
        } else {
            if (code != 6002 && code != 6001 && code != 6004) {
                if (authEntryType == 1) {
                    // Known codes map to fixed user-facing texts, and any other code falls back to
                    // the unknown-error text. For example, code 2005 with authEntryType 1 toasts
                    // "code=2005" with the timeout text.
                    val error = when (code) {
                        1006 -> "同一号码自然日内认证消耗超过限制"
                        1007 -> "appKey 自然日认证消耗超过限制"
                        1010 -> "同一号码连续两次提交认证间隔过短"
                        2005 -> "请求超时"
                        2013 -> "网络发生异常"
                        2016 -> "当前网络环境不支持认证，请打开移动数据"
                        2018 -> "本地不支持的运营商"
                        3002 -> "无效电话号码"
                        4014 -> "功能被禁用"
                        2009 -> "正在认证中，稍后再试"
                        2010 -> "未开启读取手机状态权限"
                        1000 -> "手机号验证一致"
                        1001 -> "手机号验证不一致"
                        1002 -> "未知结果"
                        1003 -> "token 失效"
                        2001 -> "获取 token 失败"
                        2002 -> "SDK 初始化失败"
                        2003 -> "网络连接不通"
                        else -> "未知错误码"
                    }
                    val errorMsg = "登录失败：code=$code, message=$error"
                    ToastUtils.show(errorMsg)
                }
            }
            // This log uses the SDK's raw msg, not the mapped text, and is written for every
            // non-6000 code, including 6001, 6002 and 6004.
            val message = "登录失败:code=$code, message=$msg"
            j0_2.y(LogFormatter.logScope(tag, "tag", message, "msg"), t0_2.b, BackgroundJob("INFO", tag, message, null, 8), 2)
        }
    }
}
